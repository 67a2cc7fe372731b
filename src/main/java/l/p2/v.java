package l.p2;

import kotlin.Metadata;

/**
 * Kind 4 marks a multifile facade; d1 lists its part classes.
 */
@Metadata(bv = {1, 0, 3}, d1 = {"l/p2/w", "l/p2/x", "l/p2/y", "l/p2/z", "l/p2/a0", "l/p2/b0", "l/p2/c0", "l/p2/d0", "l/p2/e0", "l/p2/f0"}, d2 = {}, k = 4, mv = {1, 4, 0})
public final class v extends f0 {
    private v() {}
}

package l.p2;

import kotlin.Metadata;

/**
 * Kind 4 marks a multifile facade; d1 lists its four parts.
 */
@Metadata(bv = {1, 0, 3}, d1 = {"l/p2/z0", "l/p2/a1", "l/p2/b1", "l/p2/c1"}, d2 = {}, k = 4, mv = {1, 4, 0})
public final class y0 extends c1 {
    private y0() {}
}

/*
 * Fills a RecyclerView from one wallpaper list. Any entry whose rank is 0 becomes a native ad
 * slot, and every other entry becomes a thumbnail row. getItemViewType picks the type from the
 * list entry, onCreateViewHolder builds the matching holder, and onBindViewHolder either starts an
 * ad request or binds the wallpaper. Wallpaper rows read and toggle favorites through the
 * FavoriteStore taken from MyEdgeLiveWallApp and pass thumbnail taps to the
 * WallpaperClickListener. The list is kept by reference, so the caller has to notify the adapter
 * after changing it.
 */
package app.ui.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.VideoOptions;

import java.util.List;

import app.data.store.FavoriteStore;
import app.wallpaper.AdConfig;
import app.wallpaper.model.Wallpaper;

public class NativeAdWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Constants
    private static final int TYPE_ADS = 0;
    /**
     * TYPE_ADS is 0 and TYPE_ITEM is 1, and getItemViewType returns only these two values.
     */
    private static final int TYPE_ITEM = 1;

    public Context context;
    private List<Wallpaper> wallpapers;
    public final WallpaperClickListener listener;
    /**
     * Taken from the app-level getter when the adapter is constructed; every favorite lookup and
     * toggle in the rows uses this instance.
     */
    public FavoriteStore favoriteStore = MyEdgeLiveWallApp.getFavoriteStore();

    // Interface for wallpaper click events
    public interface WallpaperClickListener {
        /**
         * Receives the tapped wallpaper's model object and not its position.
         */
        void onWallpaperClick(Wallpaper wallpaper);
    }

    // Constructor
    public NativeAdWallpaperAdapter(Context context, List<Wallpaper> wallpapers, WallpaperClickListener listener) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Ad slots are counted too, because they are entries in the same list.
        return wallpapers.size();
    }

    /**
     * Example: ranks [3, 0, 7] give the types [TYPE_ITEM, TYPE_ADS, TYPE_ITEM], so the second row
     * shows an ad and the data in that Wallpaper object is not displayed.
     */
    @Override
    public int getItemViewType(int position) {
        // Determine the view type based on the rank of the wallpaper
        return (wallpapers.get(position).getRank() == 0) ? TYPE_ADS : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind data to the appropriate view holder based on the view type
        int viewType = getItemViewType(position);
        // Every bind of an ad slot sends a new ad request, so an ad row that scrolls back into
        // view loads a fresh ad.
        if (viewType == TYPE_ADS) {
            ((NativeAdHolder) holder).loadAd();
        } else if (viewType == TYPE_ITEM) {
            ((WallpaperHolder) holder).bind(wallpapers.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Create view holders based on the view type
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wallpaperView = inflater.inflate(R.layout.wall_layout_wallpaper_itemview, parent, false);
        View adView = inflater.inflate(R.layout.wall_layout_advertise_itemview, parent, false);

        // Return the holder matching the view type
        if (viewType == TYPE_ADS) {
            return new NativeAdHolder(adView);
        } else if (viewType == TYPE_ITEM) {
            return new WallpaperHolder(wallpaperView);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    // View holder for native ad items
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        /**
         * Container whose only child is replaced each time a newly loaded ad view arrives.
         */
        private LinearLayout adContainer;
        /** The ad shown in adContainer, destroyed when a new one takes its place. */
        private com.google.android.gms.ads.nativead.NativeAd shownAd;

        public NativeAdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.viewAdViewContainer);
        }

        // Load native ad and populate the ad view
        public void loadAd() {
            // AdConfig.nativeAdId names the ad unit; the loader delivers its result later through
            // the callback registered below.
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, AdConfig.nativeAdId);
            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public final void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    LayoutInflater inflater =
                            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent and attached to adContainer only after it has been
                    // filled.
                    NativeAdView adView =
                            (NativeAdView) inflater.inflate(R.layout.wall_layout_admob_native, null);
                    populateAdView(nativeAd, adView);

                    // Show the ad.
                    if (shownAd != null) shownAd.destroy();
                    // The previous ad was destroyed just above, so the holder keeps one live ad,
                    // and if several requests from repeated binds finish, the last one to arrive
                    // stays on screen.
                    shownAd = nativeAd;
                    // Clears the old ad view so the container holds only the new one.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });
            // Native ad options with the video option flag turned off
            builder.withNativeAdOptions(new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build());

            // Build the loader and request an ad
            builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        // Populate data into the native ad view
        public void populateAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
            // Registers each asset view with NativeAdView so the ad SDK can track impressions and
            // clicks on it. These registrations precede setNativeAd at the end.
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // Set the ad content based on the NativeAd object properties
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Media content is set without a check, while each optional asset below is checked for
            // null.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            // A missing text asset is made INVISIBLE, which keeps its space in the layout, while a
            // missing icon below is made GONE, which collapses it.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            // getStarRating returns a Double, and floatValue converts it for RatingBar.setRating.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            // Called last, once every asset view is filled, and binds the ad object to the view.
            adView.setNativeAd(nativeAd);
        }
    }

    // Wallpaper item view holder
    public class WallpaperHolder extends RecyclerView.ViewHolder {
        public ImageView wallpaperImage;
        public TextView titleView;
        /**
         * Shows ic_favorite or ic_non_favorite according to the stored state of the wallpaper's
         * ID.
         */
        public ImageView favoriteIcon;

        public WallpaperHolder(View itemView) {
            super(itemView);
            wallpaperImage = itemView.findViewById(R.id.viewWallpaper);
            titleView = itemView.findViewById(R.id.tvWallpaperTitle);
            favoriteIcon = itemView.findViewById(R.id.ivIsFavorite);
        }

        // Bind data to the item view
        public void bind(final Wallpaper wallpaper) {
            // Handle click on the item view
            wallpaperImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the wallpaper captured at bind time, so a recycled holder reports the
                    // entry it was most recently bound to.
                    listener.onWallpaperClick(wallpaper);
                }
            });

            // Set the title
            titleView.setText(wallpaper.getTitle());

            // Load the thumbnail into the image view
            com.bumptech.glide.Glide.with(context).asBitmap().priority(Priority.HIGH).encodeQuality(75).load(wallpaper.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(wallpaperImage);

            // Update the favorite icon
            favoriteIcon.setImageResource(favoriteStore.isFavorite(
                    wallpaper.getWallpaperId()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);

            // Handle click on the favorite icon
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                // Toggle: an existing favorite is removed; otherwise the whole wallpaper is
                // inserted. The database reads and the write all run synchronously inside this
                // click handler.
                @Override
                public void onClick(View view) {
                    // The check is repeated at click time instead of reusing the result from bind
                    // time, so a change made elsewhere since binding is taken into account.
                    if (favoriteStore.isFavorite(wallpaper.getWallpaperId())) {
                        favoriteStore.removeFavorite(wallpaper.getWallpaperId());
                    } else {
                        favoriteStore.addFavorite(wallpaper);
                    }
                    // The icon is redrawn from the store after the write, so it shows the stored
                    // result.
                    favoriteIcon.setImageResource(favoriteStore.isFavorite(
                            wallpaper.getWallpaperId()) ? R.drawable.ic_favorite : R.drawable.ic_non_favorite);
                }
            });
        }
    }
}

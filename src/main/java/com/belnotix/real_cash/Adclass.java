/*
 * Places ad SDK ads into a screen's views: a banner is added to a container and told to load, and
 * native ads are loaded asynchronously and shown one per row in a RecyclerView through the nested
 * adapter. The RecyclerView's layout manager and adapter are set only inside the receive callback.
 * Until ads arrive the list has no adapter, and it stays that way if loading fails, because the
 * failure callback does nothing. The optional header image takes the first ad's bitmap.
 */
package com.belnotix.real_cash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.List;

/**
 * Puts the StartApp banner and native ads into the views of a screen.
 */
public class Adclass {

    /**
     * The banner is attached to the container before loadAd, so it loads already placed in the
     * layout; the activity argument is not used.
     */
    public void initManagerbanner(Activity activity, Banner banner, RelativeLayout container) {
        container.addView(banner);
        banner.loadAd();
    }

    /**
     * Same as the header variant with a null header image, so only the list is filled.
     */
    public void intiManagerStartIoNativeads(Activity activity, RecyclerView recyclerView) {
        intiManagerStartIoNativeadsheader(activity, recyclerView, null);
    }

    /**
     * Lists the native ads in the RecyclerView, title and image a row, and shows the first ad's
     * image in header_image when there is one.
     */
    public void intiManagerStartIoNativeadsheader(final Activity activity, final RecyclerView recyclerView, final ImageView header_image) {
        final StartAppNativeAd nativeAd = new StartAppNativeAd(activity);
        nativeAd.loadAd(new NativeAdPreferences(), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The ad list is read from the loader object, not from the callback's Ad argument,
                // and handed to the adapter as is; an empty list gives an empty RecyclerView and
                // skips the header.
                List<NativeAdDetails> ads = nativeAd.getNativeAds();
                if (header_image != null && !ads.isEmpty()) {
                    header_image.setImageBitmap(ads.get(0).getImageBitmap());
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(new NativeAdAdapter(ads));
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    /**
     * Binds the ad at each position to one inflated row, and the item count follows the list size.
     */
    static class NativeAdAdapter extends RecyclerView.Adapter<NativeAdAdapter.Holder> {
        private final List<NativeAdDetails> ads;

        NativeAdAdapter(List<NativeAdDetails> ads) {
            this.ads = ads;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.ad_title.setText(ads.get(position).getTitle());
            holder.ad_image.setImageBitmap(ads.get(position).getImageBitmap());
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView ad_image;
            final TextView ad_title;

            Holder(View itemView) {
                super(itemView);
                ad_image = itemView.findViewById(R.id.ad_image);
                ad_title = itemView.findViewById(R.id.ad_title);
            }
        }
    }
}

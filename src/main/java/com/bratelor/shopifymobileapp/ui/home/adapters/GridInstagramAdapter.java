/*
 * Shows Instagram posts (InstaData) in a RecyclerView with one of three holder layouts, chosen by
 * sliderSize for the whole adapter. Each holder's bind makes the image visible and loads pictures
 * through Glide. For videos, bind calls loadVideoFrame, which extracts a frame on a background
 * pool using getThumbnailFromVideoUrl and posts the result back to the view. A tap reports the
 * bound position to onPlayClick. The holders share the adapter's context, list and executor.
 */
package com.bratelor.shopifymobileapp.ui.home.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.databinding.ItemInstaLargeSlideBinding;
import com.bratelor.shopifymobileapp.databinding.ItemInstaSmallSlideBinding;
import com.bratelor.shopifymobileapp.databinding.ItemInstagramGridBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.InstaData;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;

public final class GridInstagramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<InstaData> mList;
    private String sliderSize;
    private Function1<? super Integer, Unit> onPlayClick;
    /**
     * A cached pool creates threads as needed and reuses idle ones. Each video bind submits one
     * frame-extraction task.
     */
    private final ExecutorService frameExecutor = Executors.newCachedThreadPool();

    public GridInstagramAdapter(Context context, ArrayList<InstaData> mList, String sliderSize,
            Function1<? super Integer, Unit> onPlayClick) {
        super();
        this.context = context;
        this.mList = mList;
        this.sliderSize = sliderSize;
        this.onPlayClick = onPlayClick;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its current size is used each time.
        return mList.size();
    }

    /**
     * GridHolder is used when sliderSize is null.
     */
    public final class GridHolder extends RecyclerView.ViewHolder {
        private final ItemInstagramGridBinding binding;

        public GridHolder(ItemInstagramGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        public final void bind(int position) {
            InstaData data = mList.get(position);
            String mediaType = data.getMediaType();
            // When mediaType is null, no visibility or image is changed, and a recycled view keeps
            // whatever the previous bind left.
            if (mediaType != null) {
                ViewExtKt.beVisible(binding.ivInstagram);
                // Matching is exact and case-sensitive. For example, "video" falls through to the
                // last branch and hides ivInstagram.
                if ("VIDEO".equals(mediaType)) {
                    ViewExtKt.beVisible(binding.ivVideo);
                    String mediaUrl = data.getMediaUrl();
                    if (mediaUrl != null) {
                        // The frame is fetched off the main thread. A null result,
                        // from any failure, is still passed on.
                        loadVideoFrame(this, binding.ivInstagram, mediaUrl, position);
                    }
                } else if ("IMAGE".equals(mediaType)) {
                    ViewExtKt.beGone(binding.ivVideo);
                    String mediaUrl = data.getMediaUrl();
                    if (mediaUrl != null) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(mediaUrl);
                        requestBuilder
                                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                                .centerCrop().into(binding.ivInstagram);
                    }
                } else {
                    // Any other non-null type hides the image. ivVideo is left in whatever state
                    // it already had.
                    ViewExtKt.beGone(binding.ivInstagram);
                }
            }
            // The position captured at bind time is the one reported, even if items later shift.
            binding.cardInstagram.setOnClickListener(view -> onPlayClick.invoke(position));
        }
    }

    /**
     * LargeSlideHolder is used when sliderSize is exactly "large". Its bind follows the same steps
     * as GridHolder's, using a different layout.
     */
    public final class LargeSlideHolder extends RecyclerView.ViewHolder {
        private final ItemInstaLargeSlideBinding binding;

        public LargeSlideHolder(ItemInstaLargeSlideBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        public final void bind(int position) {
            InstaData data = mList.get(position);
            String mediaType = data.getMediaType();
            if (mediaType != null) {
                ViewExtKt.beVisible(binding.ivInstagram);
                if ("VIDEO".equals(mediaType)) {
                    ViewExtKt.beVisible(binding.ivVideo);
                    String mediaUrl = data.getMediaUrl();
                    if (mediaUrl != null) {
                        loadVideoFrame(this, binding.ivInstagram, mediaUrl, position);
                    }
                } else if ("IMAGE".equals(mediaType)) {
                    ViewExtKt.beGone(binding.ivVideo);
                    String mediaUrl = data.getMediaUrl();
                    if (mediaUrl != null) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(mediaUrl);
                        requestBuilder
                                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                                .centerCrop().into(binding.ivInstagram);
                    }
                } else {
                    ViewExtKt.beGone(binding.ivInstagram);
                }
            }
            binding.cardInstagram.setOnClickListener(view -> onPlayClick.invoke(position));
        }
    }

    /**
     * SmallSlideHolder is used for any non-null sliderSize other than "large".
     */
    public final class SmallSlideHolder extends RecyclerView.ViewHolder {
        private final ItemInstaSmallSlideBinding binding;

        public SmallSlideHolder(ItemInstaSmallSlideBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        public final void bind(int position) {
            InstaData data = mList.get(position);
            String mediaType = data.getMediaType();
            if (mediaType != null) {
                ViewExtKt.beVisible(binding.ivInstagram);
                if ("VIDEO".equals(mediaType)) {
                    ViewExtKt.beVisible(binding.ivVideo);
                    String mediaUrl = data.getMediaUrl();
                    if (mediaUrl != null) {
                        loadVideoFrame(this, binding.ivInstagram, mediaUrl, position);
                    }
                } else if ("IMAGE".equals(mediaType)) {
                    ViewExtKt.beGone(binding.ivVideo);
                    String mediaUrl = data.getMediaUrl();
                    if (mediaUrl != null) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(mediaUrl);
                        requestBuilder
                                .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                                .centerCrop().into(binding.ivInstagram);
                    }
                } else {
                    ViewExtKt.beGone(binding.ivInstagram);
                }
            }
            binding.cardInstagram.setOnClickListener(view -> onPlayClick.invoke(position));
        }
    }

    /**
     * Blocks while the retriever opens the URL and decodes a frame, so it must not run on the main
     * thread. Any exception is printed and yields null, and the retriever is released either way.
     */
    public final Bitmap getThumbnailFromVideoUrl(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The URL overload takes request headers; an empty map sends none.
            mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The null check covers the case where constructing the retriever itself threw.
            if (mediaMetadataRetriever != null) {
                release(mediaMetadataRetriever);
            }
        }
        return bitmap;
    }

    // Shows the placeholder, fetches the frame off the main thread, and applies it only if the
    // holder is still at the same position and the screen is still there.
    private void loadVideoFrame(RecyclerView.ViewHolder holder, ImageView target, String mediaUrl, int position) {
        // Shows the placeholder at once and replaces any earlier Glide request on the view, so a
        // recycled row never shows the previous post while the frame is pending.
        Glide.with(context).load(R.drawable.place_holder).centerCrop().into(target);
        // Fast scrolling can queue several tasks for one view; stale results are dropped in the
        // posted check below.
        frameExecutor.execute(() -> {
            Bitmap bitmap = getThumbnailFromVideoUrl(mediaUrl);
            // The result is posted to the view so that Glide and the view are touched only on the
            // main thread.
            target.post(() -> {
                // For example, suppose a holder is bound at 3 and recycled to 7 before its frame
                // arrives. getAdapterPosition then returns 7, so the frame is discarded; a removed
                // holder returns -1 and is skipped too. Glide.with throws on a destroyed Activity,
                // hence the second check.
                if (holder.getAdapterPosition() != position
                        || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                    return;
                }
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(bitmap);
                requestBuilder
                        .thumbnail(Glide.with(context).load(R.drawable.place_holder))
                        .centerCrop().into(target);
            });
        });
    }

    // release() may declare a checked IOException; it is passed on unchecked.
    private static void release(MediaMetadataRetriever mediaMetadataRetriever) {
        try {
            mediaMetadataRetriever.release();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, and the cast is erased at runtime, so
     * the original Throwable is thrown as is without being declared. The RuntimeException return
     * type lets callers write "throw rethrow(...)"; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of any other type is left unbound.
        if (holder instanceof SmallSlideHolder) {
            ((SmallSlideHolder) holder).bind(position);
        } else if (holder instanceof LargeSlideHolder) {
            ((LargeSlideHolder) holder).bind(position);
        } else if (holder instanceof GridHolder) {
            ((GridHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored and every row gets the same holder type. For example, "large" gives
        // LargeSlideHolder, "small" or "" gives SmallSlideHolder, and null gives GridHolder.
        if (sliderSize != null) {
            if ("large".equals(sliderSize)) {
                ItemInstaLargeSlideBinding binding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_insta_large_slide,
                        parent,
                        false);
                return new LargeSlideHolder(binding);
            } else {
                ItemInstaSmallSlideBinding binding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_insta_small_slide,
                        parent,
                        false);
                return new SmallSlideHolder(binding);
            }
        }
        ItemInstagramGridBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_instagram_grid,
                parent,
                false);
        return new GridHolder(binding);
    }
}

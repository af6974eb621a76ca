// Part of the SVGAPlayer 2.6 stand-in (com.opensource.svgaplayer): lets Glide load .svga placeholder files
// (see SVGAVideoEntity) into an SVGAImageView, as `Glide.with(..).load("file:///android_asset/svga/x.svga")
// .into(svgaImageView)` does. Without Glide's annotation processor there is no generated AppGlideModule, so
// Glide 4.12 finds this module through the manifest (<meta-data android:value="GlideModule"/>).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class SVGAGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // no options of its own
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(InputStream.class, SVGAVideoEntity.class, new Decoder())
                .register(SVGAVideoEntity.class, Drawable.class, new Transcoder());
    }

    private static class Decoder implements ResourceDecoder<InputStream, SVGAVideoEntity> {
        @Override
        public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
            return SVGAVideoEntity.isPlaceholder(source);
        }

        @Override
        public Resource<SVGAVideoEntity> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
            return new SimpleResource<>(SVGAVideoEntity.read(source));
        }
    }

    /**
     * Each view gets its own SVGADrawable, since a drawable holds its current frame.
     */
    private static class Transcoder implements ResourceTranscoder<SVGAVideoEntity, Drawable> {
        @Override
        public Resource<Drawable> transcode(@NonNull Resource<SVGAVideoEntity> toTranscode, @NonNull Options options) {
            SVGAVideoEntity entity = toTranscode.get();
            return new Resource<Drawable>() {
                @NonNull
                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @NonNull
                @Override
                public Drawable get() {
                    return new SVGADrawable(entity);
                }

                @Override
                public int getSize() {
                    return 1;
                }

                @Override
                public void recycle() {
                    toTranscode.recycle();
                }
            };
        }
    }
}

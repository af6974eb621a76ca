/*
 * Creates load data for a bx0 model. It first replaces the model with the entry modelCache.a
 * returns for it, or stores the model under itself when that is null. It then builds an e11 from
 * that model and the value read from options under TIMEOUT.
 */
package unnamed;

import java.io.InputStream;

public class HttpUrlModelLoader implements bl1<bx0, InputStream> {
   public static final cr1<Integer> TIMEOUT;
   public final al1<bx0, bx0> modelCache;

   static {
      TIMEOUT = cr1.f("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
   }

   public HttpUrlModelLoader(al1<bx0, bx0> modelCache) {
      this.modelCache = modelCache;
   }

   @Override
   public bl1.a<InputStream> buildLoadData(bx0 model, int width, int height, dr1 options) {
      bx0 url = model;
      if(this.modelCache != null) {
         // Width and height are passed as 0, so the cache lookup ignores the requested size.
         bx0 cachedUrl = this.modelCache.a(model, 0, 0);
         if(cachedUrl == null) {
            this.modelCache.b(model, 0, 0, model);
         } else {
            url = cachedUrl;
         }
      }

      int timeout = options.b(TIMEOUT).intValue();
      return new bl1.a<>(url, new e11(url, timeout));
   }

   @Override
   public boolean handles(bx0 model) {
      return true;
   }

   public static class HttpUrlModelLoaderFactory implements cl1<bx0, InputStream> {
      /**
       * One cache per factory, shared by every loader that factory builds.
       */
      public final al1<bx0, bx0> modelCache = new al1<>(500L);

      @Override
      public bl1<bx0, InputStream> build(am1 multiFactory) {
         return new HttpUrlModelLoader(this.modelCache);
      }

      @Override
      public void teardown() {
      }
   }
}

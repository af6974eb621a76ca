/*
 * Wraps the supplied Context in a new ContextComponent on every createWithContext call, and create
 * returns a fresh factory each time.
 */
package unnamed;

import android.content.Context;

public class ContextComponentFactory extends BaseFactory<ContextComponent> {


    public static ContextComponentFactory create(){
        return new ContextComponentFactory();
    }

    @Override
    public ContextComponent createWithContext(Context context) {
        return new ContextComponent(context);
    }
}

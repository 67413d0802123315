package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource wrapping an {@link Drawable}.
 */
public abstract class DrawableResource implements Resource {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        if( drawable == null ) {
            // Fails at construction so that get() never meets a null drawable.
            throw new NullPointerException( "Drawable must not be null!" );
        }
        this.drawable = drawable;
    }

    @Override
    public final Drawable get() {
        // Each call builds a new Drawable from the shared constant state when one exists, so callers
        // never share one mutable instance; otherwise the wrapped drawable itself is returned.
        Drawable.ConstantState state = drawable.getConstantState();
        if( state == null ) {
            return drawable;
        }
        return state.newDrawable();
    }
}

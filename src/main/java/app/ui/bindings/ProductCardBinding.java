/*
 * Holds typed references to the views of a product card, so callers can reach the card, image,
 * icon, title and their containers directly. getRoot returns the outer RelativeLayout that
 * contains them all.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ProductCardBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView image;

    /**
     * The outermost view of the card. getRoot returns it, so it is the view to attach to a parent
     * or hand to an adapter.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Callers must pass views already inflated from the card layout. The NonNull annotations
     * declare that none may be null, but the constructor itself performs no check.
     */
    public ProductCardBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout layout, @NonNull AppCompatImageView image, @NonNull CardView card, @NonNull RelativeLayout container, @NonNull LinearLayout textContainer, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
        this.root = root;
        this.image = image;
        this.card = card;
        this.container = container;
        this.textContainer = textContainer;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Meets the ViewBinding contract by returning the same RelativeLayout that was passed first to
     * the constructor.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.root;
    }
}

/*
 * Holds settings for a PopupMenu and hands out a click listener that builds and shows one anchored
 * to the clicked view. An optional listener hears of each menu after it is created but before it
 * is shown, then again once it is shown. Setters return this for chaining, and the last shown menu
 * is kept in popup.
 */
package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import e6.d_2;
import e6.e_2;

public class PopupBuilder {
    private final View view;
    private final Context context;
    private final ViewGroup parent;
    private final int marginX;
    private final int marginY;
    private int gravity = Gravity.TOP | Gravity.LEFT;
    private int offset = -1;
    private int alpha = 255;
    private PopupMenu popup;
    private PopupListener listener;
    private int popupGravity = Gravity.BOTTOM | Gravity.LEFT;
    private int hideDelay = e_2.b;
    private View[] sourceViews = null;
    private View[] targetViews = null;
    private boolean dismissed = false;

    public PopupBuilder(Context context, View view, ViewGroup parent) {
        // Takes its margins from d_2.d and d_2.e.
        this(context, view, parent, d_2.d, d_2.e);
    }

    private void showPopup(View anchor) {
        // Each click builds a new menu, using the anchor's context rather than the one stored at
        // construction.
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor, popupGravity);
        if (listener != null) {
            listener.onPopupCreated(popup);
        }
        popup.show();
        if (listener != null) {
            listener.onPopupShown();
        }
        // Replaces any earlier reference; earlier menus are not dismissed here.
        this.popup = popup;
    }

    public View.OnClickListener createClickListener() {
        return (v) -> showPopup(v);
    }

    public PopupBuilder setListener(PopupListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets popupGravity, which showPopup uses; the gravity field is left as it is.
     */
    public PopupBuilder setGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    public PopupBuilder(Context context, View view, ViewGroup parent, int marginX, int marginY) {
        this.context = context;
        this.view = view;
        this.parent = parent;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public interface PopupListener {
        void onPopupCreated(PopupMenu popupMenu);

        void onPopupShown();

        /**
         * Gives an empty onPopupShown, so subclasses only have to implement onPopupCreated.
         */
        abstract class PopupListenerAdapter implements PopupListener {
            @Override
            public void onPopupShown() {
            }
        }
    }
}

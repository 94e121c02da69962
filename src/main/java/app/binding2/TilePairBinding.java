/*
 * Holds two TileView references, and getRoot returns the first of them, so firstTile is the view
 * callers attach to a parent.
 */
package app.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.brarovan.mmh.common.view.TileView;

public final class TilePairBinding implements ViewBinding {
    public final TileView firstTile;
    public final TileView secondTile;

    public TilePairBinding(TileView firstTile, TileView secondTile) {
        this.firstTile = firstTile;
        this.secondTile = secondTile;
    }

    @Override
    public View getRoot() {
        return this.firstTile;
    }
}

package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The store selection sheet's binding (ObroRixSheet names it RecordsRepository): the region sheet's
 * layout, a close button over a list, bound by RegionBottomSheetBinding and read under the sheet's names.
 */
public final class RecordsRepository implements ViewBinding {
    public final View root;
    public final AppCompatImageButton imageButton;
    public final RecyclerView recyclerView;

    private RecordsRepository(RegionBottomSheetBinding binding) {
        this.root = binding.getRoot();
        this.imageButton = binding.closeButton;
        this.recyclerView = binding.regionList;
    }

    public static RecordsRepository inflate(LayoutInflater inflater, ViewGroup parent) {
        return new RecordsRepository(RegionBottomSheetBinding.inflate(inflater, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

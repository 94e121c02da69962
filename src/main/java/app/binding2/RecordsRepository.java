package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mymojohealth.app.R;

/**
 * The store selection sheet's binding (ObroRixSheet names it RecordsRepository): a close button over
 * a list, the views of fragment_region_bottom_sheet, which the region sheet shows the same way.
 */
public final class RecordsRepository implements ViewBinding {
    public final View root;
    public final AppCompatImageButton imageButton;
    public final RecyclerView recyclerView;

    private RecordsRepository(View root) {
        this.root = root;
        this.imageButton = root.findViewById(R.id.closeButton);
        this.recyclerView = root.findViewById(R.id.regionList);
    }

    public static RecordsRepository inflate(LayoutInflater inflater, ViewGroup parent) {
        return new RecordsRepository(inflater.inflate(R.layout.fragment_region_bottom_sheet, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

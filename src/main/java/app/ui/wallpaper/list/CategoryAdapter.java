/*
 * Shows a list of Category items in a RecyclerView. Each row is inflated from one layout, filled
 * with the category title and a background color, and reports clicks through
 * OnCategoryClickListener. The adapter keeps the caller's list by reference rather than copying
 * it. getItemCount and the click handler therefore read whatever the list holds at that moment.
 */
package app.ui.wallpaper.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.model.Category;

import com.garlenor.infosoft.pixeleffect.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private OnCategoryClickListener listener;
    private List<Category> categories;

    /**
     * The Activity serves as the context that supplies the layout inflater. None of the three
     * arguments is checked: a null list fails when rows are counted, and a null listener fails
     * when a row is clicked.
     */
    public CategoryAdapter(Activity context, List<Category> categories, OnCategoryClickListener listener) {
        this.categories = categories;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder wallpaperViewHolder, final int position) {
        // View holders are reused across rows, so the text, the color and the click listener are
        // all set again on every bind, replacing values left over from an earlier row.
        wallpaperViewHolder.bindCategory(categories.get(position));
        wallpaperViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategoryClick(categories.get(position));
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wall_layout_category_itemview, parent, false));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryText;
        private RelativeLayout colorLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            colorLayout = itemView.findViewById(R.id.viewColorLayout);
            categoryText = itemView.findViewById(R.id.viewCategoryText);
        }

        public void bindCategory(Category category) {
            categoryText.setText(category.getTitle());
            colorLayout.setBackgroundColor(category.getColor());
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }
}

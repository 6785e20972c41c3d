/*
 * Backs a grid of package-name strings. Each row shows the string as its text and, unless the
 * string is "more", that package's application icon from the PackageManager. The row count is
 * fixed when the adapter is built, and getView looks each row up by its position in the list it
 * was given.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.echomirroreffects.ImageViewer;
import com.callarex.echomirroreffects.R;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    public ArrayList<String> packages = new ArrayList<>();
    /**
     * Set once from the list size in the constructor, so later adds or removes on packages do not
     * change getCount.
     */
    public int size = 0;
    public Context context;

    public AppListAdapter(ImageViewer imageViewer, ArrayList<String> arrayList) {
        this.context = imageViewer;
        this.packages = arrayList;
        this.size = arrayList.size();
    }

    @Override
    public int getCount() {
        return this.size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when none is passed in; a recycled one is bound anew.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.gridlistview, null);
        }
        TextView textView = view.findViewById(R.id.t);
        ImageView imageView = view.findViewById(R.id.i);
        // Cleared first so a recycled row never keeps the previous package's icon, including when
        // the lookup below fails or the entry is "more".
        imageView.setImageDrawable(null);
        if (!this.packages.get(i).equals("more")) {
            try {
                imageView.setImageDrawable(this.context.getPackageManager().getApplicationIcon(this.packages.get(i)));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        textView.setText(this.packages.get(i));
        return view;
    }
}

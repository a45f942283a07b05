/*
 * Shows the home screen as a list of categories laid out in rows of one or two, with the grouping
 * chosen by a randomly picked pattern. The rows are rebuilt from GlobalValue.listCategory each
 * time the fragment is shown again, so every showing can pair the categories differently. The same
 * grouping is applied to albums, taken from GlobalValue.listAlbums when online or
 * GlobalValue.arrAlbum when offline, fetching through ModelManager when the online list is still
 * empty. Both loaders put their adapter on the same ListView, so whichever ran last decides what
 * is shown.
 */
package com.quanobex.photos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.quanobex.photos.BaseFragment;
import com.quanobex.photos.R;
import com.quanobex.photos.adapter.AlbumRandomAdapter;
import com.quanobex.photos.adapter.CategoryRandomAdapter;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.modelmanager.ModelManager;
import com.quanobex.photos.modelmanager.ModelManagerListener;
import com.quanobex.photos.object.Album;
import com.quanobex.photos.object.AlbumRandom;
import com.quanobex.photos.object.Category;
import com.quanobex.photos.object.CategoryRandom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment {
    private ListView lsvAlbum;
    private ModelManager modelManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is created here, once per fragment instance, and is only used by loadAlbums
        // for the online fetch.
        modelManager = new ModelManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initUI(view);
        initAdModLayout(view);
        initControl();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only runs when the fragment goes from hidden to shown, so the category rows are not
        // filled in onCreateView but on the first show after a hide.
        if (!hidden) {
            loadCategory();
        }
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        initMenuButton(view);
        // The single list that shows either category rows or album rows.
        lsvAlbum = (ListView) view.findViewById(R.id.lsvAlbum);
    }

    private void initControl() {
        setHeaderTitle(R.string.home);
    }

    /**
     * Walks a copy of the categories front to back, consuming two per row when the pattern entry
     * is true and at least two remain, else one. Example with pattern true,false,true,... and
     * categories A to E: row 0 pairs A and B, row 1 holds C alone, row 2 pairs D and E, giving
     * three rows. An empty category list gives an empty result.
     */
    private List<CategoryRandom> getListCategoryRandom() {
        List<Category> listCategory = new ArrayList<Category>();
        // Works on a copy so the removals below leave the global list intact.
        listCategory.addAll(GlobalValue.listCategory);
        List<CategoryRandom> listCategoryRandoms = new ArrayList<CategoryRandom>();
        boolean[] arrDouble = getArrayDoubleRandom();
        int temp = 0;
        while (listCategory.size() > 0) {
            // The pattern repeats when there are more rows than entries
            if (arrDouble[temp % arrDouble.length] && listCategory.size() > 1) {
                listCategoryRandoms.add(new CategoryRandom(listCategory.get(0), listCategory.get(1)));
                // Together with the removal after the if, this drops both paired entries, so the
                // loop still ends.
                listCategory.remove(0);
            } else {
                listCategoryRandoms.add(new CategoryRandom(listCategory.get(0)));
            }
            listCategory.remove(0);
            temp++;
        }
        return listCategoryRandoms;
    }

    private List<AlbumRandom> getListAlbumRandom() {
        List<Album> listAlbums = new ArrayList<Album>();
        // The album source depends on whether the app is online.
        if (GlobalValue.isOnline) {
            listAlbums.addAll(GlobalValue.listAlbums);
        } else {
            listAlbums.addAll(GlobalValue.arrAlbum);
        }
        List<AlbumRandom> listAlbumRandoms = new ArrayList<AlbumRandom>();
        boolean[] arrDouble = getArrayDoubleRandom();
        int temp = 0;
        while (listAlbums.size() > 0) {
            // The pattern repeats when there are more rows than entries
            if (arrDouble[temp % arrDouble.length] && listAlbums.size() > 1) {
                listAlbumRandoms.add(new AlbumRandom(listAlbums.get(0), listAlbums.get(1)));
                listAlbums.remove(0);
            } else {
                listAlbumRandoms.add(new AlbumRandom(listAlbums.get(0)));
            }
            listAlbums.remove(0);
            temp++;
        }
        return listAlbumRandoms;
    }

    /**
     * Picks one of five row patterns with equal chance, since nextInt(5) returns 0 to 4 and the
     * default branch takes 4. The all-true pattern pairs every album or category, leaving a single
     * row only for an odd last one.
     */
    private boolean[] getArrayDoubleRandom() {
        boolean[] arr0 = new boolean[]{true, false, true, false, true, false, true, false, true, false, true, false};
        boolean[] arr1 = new boolean[]{false, true, false, true, false, true, false, true, false, true, false, true};
        boolean[] arr2 = new boolean[]{true, true, false, true, true, true, false, false, true, false, true, false};
        boolean[] arr3 = new boolean[]{false, true, true, false, true, false, false, true, false, true, false, true};
        boolean[] arr4 = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true};
        int r = new Random().nextInt(5);
        switch (r) {
            case 0:
                break;
            case 1:
                arr0 = arr1;
                break;
            case 2:
                arr0 = arr2;
                break;
            case 3:
                arr0 = arr3;
                break;
            default:
                arr0 = arr4;
                break;
        }
        return arr0;
    }

    private void loadCategory() {
        CategoryRandomAdapter categoryRandomAdapter = new CategoryRandomAdapter(getMainActivity(), getListCategoryRandom());
        lsvAlbum.setAdapter(categoryRandomAdapter);
    }

    /**
     * When online with an empty cache, the fetched albums are appended to GlobalValue.listAlbums
     * before the rows are built, so later calls use the cache and skip the request.
     */
    private void loadAlbums() {
        if (GlobalValue.isOnline) {
            if (GlobalValue.listAlbums.size() == 0) {
                modelManager.getListAlbum(getActivity(), new ModelManagerListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The cast assumes the listener receives a List of Album.
                        GlobalValue.listAlbums.addAll((List<Album>) object);
                        AlbumRandomAdapter albumRandomAdapter = new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom());
                        lsvAlbum.setAdapter(albumRandomAdapter);
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            } else {
                AlbumRandomAdapter albumRandomAdapter = new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom());
                lsvAlbum.setAdapter(albumRandomAdapter);
            }
        } else {
            AlbumRandomAdapter albumRandomAdapter = new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom());
            lsvAlbum.setAdapter(albumRandomAdapter);
        }
    }
}

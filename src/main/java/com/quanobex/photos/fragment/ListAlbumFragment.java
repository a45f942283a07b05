/*
 * Shows the albums of the category named by GlobalValue.categoryID as rows of one or two, grouped
 * by a randomly picked pattern. Each time the fragment is shown, initData sets the header from the
 * main activity's screen type and, when the category has changed, clears the shared album list,
 * shows an empty list and requests the category's albums. The response replaces
 * GlobalValue.arrAlbum, and the rows are rebuilt from it. The currentId field records which
 * category was last requested and is reset on a failed request.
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
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.adapter.AlbumRandomAdapter;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.modelmanager.ModelManager;
import com.quanobex.photos.modelmanager.ModelManagerListener;
import com.quanobex.photos.modelmanager.ParserUtility;
import com.quanobex.photos.object.Album;
import com.quanobex.photos.object.AlbumRandom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListAlbumFragment extends BaseFragment {
    /**
     * Kept so initData, which runs on later showings, can set the header buttons.
     */
    private View view;
    private ListView lsvAlbum;

    private ModelManager modelManager;
    /**
     * Holds the category whose albums were last requested; initData compares it with
     * GlobalValue.categoryID to decide whether to reload.
     */
    private String currentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelManager = new ModelManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_album, container, false);
        initUI(view);
        initAdModLayout(view);
        initControl();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initData();
        }
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        lsvAlbum = (ListView) view.findViewById(R.id.lsvAlbum);
    }

    private void initControl() {

    }

    public void initData() {
        // Which header button is shown depends on the screen type: CATEGORY_FROM_HOME gets a back
        // button and CATEGORY_FROM_MENU gets the menu button. Any other value leaves the header as
        // it is.
        if (getMainActivity().typeCategoryScreen == MainActivity.CATEGORY_FROM_HOME) {
            initBackButton(view);
            setHeaderTitle(GlobalValue.categoryName);
        } else if (getMainActivity().typeCategoryScreen == MainActivity.CATEGORY_FROM_MENU) {
            initMenuButton(view);
            setHeaderTitle(GlobalValue.categoryName);
        }
        // A reload happens only when the category differs from the one last requested, so showing
        // the same category again keeps the albums already loaded.
        if (currentId != GlobalValue.categoryID) {
            currentId = GlobalValue.categoryID;
            // Clearing the shared list before building the adapter makes the list show no rows,
            // instead of the previous category's albums, until the response arrives.
            GlobalValue.arrAlbum.clear();
            AlbumRandomAdapter albumRandomAdapter = new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom());
            lsvAlbum.setAdapter(albumRandomAdapter);
            loadAlbums();
        }
    }

    /**
     * Takes albums from the front of a copy of GlobalValue.arrAlbum, pairing two into one row when
     * the pattern entry is true and at least two remain. Example with pattern false,true,... and
     * albums A, B, C: row 0 holds A alone, row 1 pairs B and C. An empty album list gives no rows.
     */
    private List<AlbumRandom> getListAlbumRandom() {
        List<Album> listAlbums = new ArrayList<Album>();
        listAlbums.addAll(GlobalValue.arrAlbum);
        List<AlbumRandom> listAlbumRandoms = new ArrayList<AlbumRandom>();
        boolean[] arrDouble = getArrayDoubleRandom();
        int temp = 0;
        while (listAlbums.size() > 0) {
            // The pattern repeats when there are more rows than entries
            if (arrDouble[temp % arrDouble.length] && listAlbums.size() > 1) {
                listAlbumRandoms.add(new AlbumRandom(listAlbums.get(0), listAlbums.get(1)));
                // This and the removal after the if drop both paired albums.
                listAlbums.remove(0);
            } else {
                listAlbumRandoms.add(new AlbumRandom(listAlbums.get(0)));
            }
            listAlbums.remove(0);
            temp++;
        }
        return listAlbumRandoms;
    }

    private boolean[] getArrayDoubleRandom() {
        boolean[] arr0 = new boolean[]{true, false, true, false, true, false, true, false, true, false, true, false};
        boolean[] arr1 = new boolean[]{false, true, false, true, false, true, false, true, false, true, false, true};
        boolean[] arr2 = new boolean[]{true, true, false, true, true, true, false, false, true, false, true, false};
        boolean[] arr3 = new boolean[]{false, true, true, false, true, false, false, true, false, true, false, true};
        boolean[] arr4 = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true};
        // Each of the five patterns has equal chance, with the default branch taking value 4.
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

    private void loadAlbums() {
        // The request uses GlobalValue.categoryID as it is at call time, which initData has just
        // copied into currentId.
        ModelManager.getAlbums(getActivity(), GlobalValue.categoryID, true, new ModelManagerListener() {
            @Override
            public void onSuccess(Object object) {
                String json = object.toString();
                // Replaces the shared list with the parsed albums instead of adding to it, so
                // albums from the cleared or previous category are not kept.
                GlobalValue.arrAlbum = ParserUtility.parseAlbums(json);
                AlbumRandomAdapter albumRandomAdapter = new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom());
                lsvAlbum.setAdapter(albumRandomAdapter);
            }

            @Override
            public void onError(VolleyError error) {
                // Forgets the category, so the next showing asks for its albums again.
                currentId = null;
            }
        });
    }
}

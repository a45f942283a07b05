/*
 * Shows a pull-to-refresh staggered grid of photos, either the current album fetched page by page
 * from the server or the favorites in the local database. initData picks the mode when the
 * fragment is shown. refeshList2 requests a page through ModelManager, parses it with
 * ParserUtility and appends it to listImageNews, the list the ImageAdapter displays. Outside
 * favorites the list ends with a copy of a photo that acts as a load-more cell. It is removed
 * before each append and added back after.
 */
package com.quanobex.photos.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.android.volley.VolleyError;
import com.quanobex.photos.BaseFragment;
import com.quanobex.photos.R;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.adapter.ImageAdapter;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.modelmanager.ModelManager;
import com.quanobex.photos.modelmanager.ModelManagerListener;
import com.quanobex.photos.modelmanager.ParserUtility;
import com.quanobex.photos.object.Image;
import com.quanobex.photos.pulltorefresh.library.PullToRefreshBase;
import com.quanobex.photos.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.quanobex.photos.staggeredgridview.StaggeredGridView;
import com.quanobex.photos.util.DialogUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlbumFragment extends BaseFragment {

	private PullToRefreshStaggeredGridView pullRefreshGridview;
	private StaggeredGridView gridPhoto;
	private List<Image> listImageNews;

	// list images with current selected category and album
	private ImageAdapter imageAdapter;

	private View view;
	private ModelManager modelManager;

	public static final String SORT_BY_VIEWS = "view";
	public static final String SORT_BY_DOWNLOAD = "download";
	// next page load when press load more button
	private int currentPage = 1;

	// max page is less than current page, can not show load more button
	public static int totalPage = 0;
	private boolean hasMoreData = true;
	private String currentAlbum;

	/**
	 * Static, so the chosen sort outlives this fragment instance and applies to every album until
	 * changed.
	 */
	private static String currentSortBy = "";
	private String currentAlbumId = "";
	private boolean isRefresh;
	/**
	 * Scroll offset captured on pull-up and put back on the grid after a page is appended.
	 */
	private int posittion = 0;
	
	private ImageButton btnSortBy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modelManager = new ModelManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_album, container, false);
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

	public void initData() {
		// FAVORITE is the favorites screen, which loads from the local database with no paging or
		// sorting.
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
			initLayout(true);
			setHeaderTitle(R.string.favorite);
			List<Image> listFavorite = getMainActivity().databaseUtility.getAllFavorite();
			// The favorites replace the album's photos, so the next album shown loads again.
			currentAlbumId = null;
			listImageNews.clear();
			listImageNews.addAll(listFavorite);
			imageAdapter.notifyDataSetChanged();
		} else {
			initLayout(false);
			// The check compares references, so the album reloads whenever GlobalValue.albumID
			// holds a different String object. After favorites currentAlbumId is null, so any
			// non-null album id reloads.
			if (currentAlbumId != GlobalValue.albumID) {
				setHeaderTitle(GlobalValue.albumName);
				listImageNews.clear();
				imageAdapter.notifyDataSetChanged();
				currentAlbumId = GlobalValue.albumID;
				resetPage();
			}
		}
	}

	/**
	 * Starts the album over at page 1 and clears totalPage, then fetches with a refresh that
	 * empties the list.
	 */
	private void resetPage(){
		hasMoreData=true;
		currentPage=1;
		totalPage=0;
		refeshList2(true);
	}
	/**
	 * Favorites get the menu button and no sort or load-more controls. Albums get a back button,
	 * the sort button and a load-more handler bound to this fragment.
	 */
	private void initLayout(boolean isFavourite) {
		if (isFavourite) {
			btnSortBy.setVisibility(View.GONE);
			hideLoadMore();
			initMenuButton(view);
		} else {
			initBackButton(view);
			btnSortBy.setVisibility(View.VISIBLE);
			
			showLoadMore();
			setOnClickLoadMore(this);
		}
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		btnSortBy = (ImageButton) view.findViewById(R.id.btnSortBy);
		btnSortBy.setVisibility(View.VISIBLE);
		pullRefreshGridview = (PullToRefreshStaggeredGridView) view.findViewById(R.id.pullRefreshGridview);
	}

	/**
	 * Needs initUI first, since it reads pullRefreshGridview. The adapter and grid share
	 * listImageNews, so list edits show after notifyDataSetChanged.
	 */
	public void initControl() {
		listImageNews = new ArrayList<Image>();
		imageAdapter = new ImageAdapter(getMainActivity(), listImageNews);
		gridPhoto = pullRefreshGridview.getRefreshableView();
		gridPhoto.setAdapter(imageAdapter);
		gridPhoto.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
				// Outside favorites the last cell is the load-more placeholder, so tapping it
				// fetches the next page instead of opening the image.
				if (position == listImageNews.size() - 1 && GlobalValue.isOnline && getMainActivity().typeAlbumScreen != MainActivity.FAVORITE) {
					loadMore();
				} else {
					// The global refers to this same list object, placeholder included, so later
					// page loads change what it holds.
					GlobalValue.currentListImages = listImageNews;
					getMainActivity().gotoFragment(MainActivity.VIEW_IMAGE);
					getMainActivity().indexImage = position;
				}
			}
		});

		pullRefreshGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {

				if (GlobalValue.isOnline) {
					if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
						pullRefreshGridview.onRefreshComplete();
					} else {
						hasMoreData = true;
						currentPage = 1;
						refeshList2(true);
					}
				} else {
					pullRefreshGridview.onRefreshComplete();
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {

				posittion = refreshView.getScrollY();
				if (GlobalValue.isOnline) {
					if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
						pullRefreshGridview.onRefreshComplete();
					} else {
						if (currentPage > totalPage) {
							hasMoreData = false;
						}
						// False appends the next page to the current list instead of clearing it.
						refeshList2(false);
					}

				} else {
					pullRefreshGridview.onRefreshComplete();
				}
			}
		});
		
		btnSortBy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu(v);
			}
		});
	}

	
	private void showPopupMenu(View v){
		PopupMenu popupMenu = new PopupMenu(getMainActivity(), v);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Items are told apart by comparing their title with the string resources. Any
				// other item clears the sort, and every choice reloads from page 1.
				if(item.getTitle().equals(getMainActivity().getString(R.string.sort_by_views))){
					currentSortBy = SORT_BY_VIEWS;
				}else if(item.getTitle().equals(getMainActivity().getString(R.string.sort_by_download))){
					currentSortBy = SORT_BY_DOWNLOAD;
				}else{
					currentSortBy = "";
				}
				refeshList2(true);
				return false;
			}
		});
		popupMenu.inflate(R.menu.popupmenu);
		popupMenu.show();
	}
	public void refeshList2(final boolean isRefresh) {
		final SparseArray<Parcelable> container = new SparseArray<Parcelable>();
		if (isRefresh) {
			listImageNews.clear();
			// The grid shows the cleared list whatever the reply, even an empty page or an error.
			imageAdapter.notifyDataSetChanged();
			currentPage = 1;
		} else {
			// Saves the grid's view state so it can be restored once the new page has been
			// appended.
			pullRefreshGridview.getRefreshableView().saveHierarchyState(container);
		}

		ModelManager.getListPhoto(getActivity(), GlobalValue.albumID, currentSortBy, currentPage, true, new ModelManagerListener() {

			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject obj = new JSONObject(object.toString());
					List<Image> list = ParserUtility.parseListPhoto(obj);
					// An empty page leaves currentPage unchanged, so the next load-more asks for
					// the same page again.
					if (list.size() == 0) {
						DialogUtility.showShortToast(getActivity(), "No more data to show");
						pullRefreshGridview.onRefreshComplete();
					} else {
						currentPage++;

						// remove loading item
						if (listImageNews.size() > 0) {
							// Example: 10 photos plus the placeholder make 11 items; a page of 8
							// drops the placeholder (10), appends 8 (18) and adds a new
							// placeholder (19). On the first page the list is empty and nothing is
							// removed.
							listImageNews.remove(listImageNews.size() - 1);
						}

						// add new data
						listImageNews.addAll(list);

						// add another item for view more
						if (getMainActivity().typeAlbumScreen != MainActivity.FAVORITE) {
							// The placeholder is a second reference to this page's first photo:
							// its cell looks like a photo but a tap on it loads more.
							listImageNews.add(list.get(0));
						}
						// notifi data change to listview
						imageAdapter.notifyDataSetChanged();
						// update current position for smooth refresh listview
						gridPhoto.setScrollY(posittion);
						pullRefreshGridview.onRefreshComplete();

					}
					if (!isRefresh) {
						pullRefreshGridview.getRefreshableView().restoreHierarchyState(container);
					}
				} catch (Exception e) {
					// A reply that fails to parse only stops the spinner; the list keeps what it
					// held.
					pullRefreshGridview.onRefreshComplete();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// On a refresh the list was already cleared, so a failed request leaves the grid
				// empty.
				pullRefreshGridview.onRefreshComplete();
			}
		});

	}

	/**
	 * Same path as a pull-up, but the scroll offset is not recorded, so the last saved one is
	 * reused.
	 */
	public void loadMore() {
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
			pullRefreshGridview.onRefreshComplete();
		} else {
			if (currentPage > totalPage) {
				hasMoreData = false;
			}
			refeshList2(false);
		}
	}

	/**
	 * Same as a pull-down, but GlobalValue.isOnline is not checked before fetching.
	 */
	public void refresh() {
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
			pullRefreshGridview.onRefreshComplete();
		} else {
			hasMoreData = true;
			currentPage = 1;
			refeshList2(true);
		}
	}
}

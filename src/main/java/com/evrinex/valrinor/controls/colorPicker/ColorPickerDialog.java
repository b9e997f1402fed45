/*
 * Builds and drives a bottom-anchored picker dialog that lists paint, wallpaper or flooring
 * vendors read from the app config and shows the chosen vendor's swatches or tiles. With
 * showAllTabs the Colors and Textures tabs are shown and flooring is hidden; otherwise only
 * flooring is shown. Each vendor's content is fetched lazily: a null slot in the matching shared
 * parser starts a fetch task, and the task reports back through setResult, which stores the vendor
 * and rebuilds the grid. Picks go to listeners registered through the setters, so these must be
 * set before the user taps, and createDialog must run before selectVendor or setResult touch the
 * views.
 */
package com.evrinex.valrinor.controls.colorPicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.FloorPickListener;
import com.evrinex.valrinor.listeners.ItemClickListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.listeners.ViewActionListener;
import com.evrinex.valrinor.controls.IconAndTextViewExtended;
import com.evrinex.valrinor.tasks.VendorColorsTask;
import com.evrinex.valrinor.tasks.VendorFlooringTask;
import com.evrinex.valrinor.tasks.WallpaperVendorLoader;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.evrinex.valrinor.util.parsedObjects.ColorsParser;
import com.evrinex.valrinor.util.parsedObjects.FlooringParser;
import com.evrinex.valrinor.util.parsedObjects.WallpapersParser;
import com.google.gson.JsonElement;
import com.valrinor.sdk.view.ImmersiveDialog;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ColorPickerDialog implements ResultCallback {

	private Activity activity;
	private ItemClickListener colorPickListener;
	private FloorPickListener floorPickListener;
	private ViewActionListener texturePickListener;
	private String vendorName;
	private TexturePickerAdapter textureAdapter;
	private FlooringAdapter flooringAdapter;
	/**
	 * Used two ways: as a horizontal pixel offset for the colors scroll, and as an item position
	 * for the texture and flooring grids.
	 */
	private int initialScroll;
	private Dialog dialog;
	/**
	 * Chooses which of the two visible tabs is current when showAllTabs is set; the tab buttons
	 * flip it, and selectVendor branches on it.
	 */
	private boolean colorTabActive;

	/**
	 * Built color rows keyed by vendor index, so reselecting a vendor reuses its row instead of
	 * inflating it again for as long as this dialog object lives.
	 */
	private HashMap<Integer, LinearLayout> rowCache = new HashMap<>();
	private String selectedTextureUrl;
	/**
	 * When true, the Colors and Textures tabs are used; when false, only flooring is used, and
	 * this never changes after construction.
	 */
	private boolean showAllTabs;

	private HorizontalScrollView colorsScroll;
	private HorizontalListView floorGrid;
	private HorizontalGridViewTextures texturesGrid;
	private IconAndTextViewExtended colorsButton;
	private IconAndTextViewExtended flooringButton;
	private IconAndTextViewExtended texturesButton;

	/**
	 * Each key list is filled in the same loop as the matching item list, so index i in the vendor
	 * list and key i name the same config entry.
	 */
	private ArrayList<String> colorVendorKeys = new ArrayList<>();
	private ArrayList<String> wallpaperVendorKeys = new ArrayList<>();
	private ArrayList<String> flooringVendorKeys = new ArrayList<>();

	private ArrayList<VendorItem> colorItems = new ArrayList<VendorItem>();
	private ArrayList<VendorItem> wallpaperItems = new ArrayList<VendorItem>();
	private ArrayList<VendorItem> flooringItems = new ArrayList<VendorItem>();

	/**
	 * Holds the adapter for whichever vendor list is showing (colors, wallpapers or flooring), and
	 * is replaced on every tab switch.
	 */
	private VendorsAdapter colorAdapter;

	private ListView vendorsList;

	/**
	 * Index of the current vendor within the list on screen; the pick callbacks and parser lookups
	 * all read it, so it must match the adapter that is showing.
	 */
	private int selectedIndex = 0;

	/**
	 * Only stores the arguments; no views exist until createDialog runs.
	 */
	public ColorPickerDialog(Activity activity, int initialScroll, boolean pShowAllTabs,
							 boolean colorTabActive, int selectedIndex) {
		this.activity = activity;
		this.initialScroll = initialScroll;
		this.colorTabActive = colorTabActive;
		this.showAllTabs = pShowAllTabs;
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Shows a progress dialog and fetches colors/<vendorKey>/json_url from the config; the task is
	 * given index so its result tag can name the slot, and setResult later dismisses the progress
	 * dialog.
	 */
	private void loadColorVendor(String vendorKey, int index) {
		ServerApi.getInstance().showProgressDialog(activity, true);
		VendorColorsTask task = new VendorColorsTask(this, activity, index);
		task.fetch(
				AppConfig2.taskExecutor,
				AppConfig2
						.getInstance()
						.getConfig(activity)
						.get("colors")
						.getAsJsonObject()
						.get(vendorKey).getAsJsonObject()
						.get("json_url").getAsString());
	}

	private void loadWallpaperVendor(String vendorKey, int index) {
		ServerApi.getInstance().showProgressDialog(activity, true);
		WallpaperVendorLoader task = new WallpaperVendorLoader(this, activity, index);
		task.fetch(
				AppConfig2.taskExecutor,
				AppConfig2
						.getInstance()
						.getConfig(activity)
						.get("wallpapers")
						.getAsJsonObject()
						.get(vendorKey).getAsJsonObject()
						.get("json_url").getAsString());
	}

	private void loadFlooringVendor(String vendorKey, int index) {
		ServerApi.getInstance().showProgressDialog(activity, true);
		VendorFlooringTask task = new VendorFlooringTask(this, activity, index);
		task.fetch(
				AppConfig2.taskExecutor,
				AppConfig2
						.getInstance()
						.getConfig(activity)
						.get("flooring")
						.getAsJsonObject()
						.get(vendorKey).getAsJsonObject()
						.get("json_url").getAsString());
	}

	/**
	 * Inflates the layout, builds the three vendor lists from config, sets up either the two-tab
	 * mode or the flooring-only mode for the starting vendor, and wires the item and tab listeners
	 * before returning the dialog unshown.
	 */
	public Dialog createDialog() {
		dialog = new ImmersiveDialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window is transparent, pinned to the bottom, full width and a fixed height, so only
		// the inflated layout's own background is seen.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = inflater.inflate(R.layout.color_picker, null);
		dialog.setContentView(inflate);

		dialog.getWindow()
				.setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(
				LayoutParams.MATCH_PARENT,
				(int) activity.getResources().getDimension(
						R.dimen.dialog_pick_color_height));

		colorsScroll = (HorizontalScrollView) inflate
				.findViewById(R.id.gridViewColors);
		texturesGrid = (HorizontalGridViewTextures) inflate
				.findViewById(R.id.gridViewTextures);
		floorGrid = (HorizontalListView) inflate
				.findViewById(R.id.gridViewFloor);
		colorsButton = (IconAndTextViewExtended) inflate
				.findViewById(R.id.btnColors);
		texturesButton = (IconAndTextViewExtended) inflate
				.findViewById(R.id.btnTextures);
		flooringButton = (IconAndTextViewExtended) inflate
				.findViewById(R.id.btnFlooring);
		vendorsList = (ListView) inflate
				.findViewById(R.id.vendorsList);

		// Each config entry supplies an icon and an optional url; entry order sets the vendor list
		// order and the key order used to build fetch URLs.
		for (Map.Entry<String, JsonElement> ent :
				AppConfig2.getInstance().getConfig(activity)
						.get("colors").getAsJsonObject().entrySet()) {
			VendorItem item = new VendorItem(ent.getValue().getAsJsonObject().get("icon").getAsString(), ent.getValue().getAsJsonObject().get("url"));
			colorItems.add(item);
			colorVendorKeys.add(ent.getKey());
		}
		for (Map.Entry<String, JsonElement> ent :
				AppConfig2.getInstance().getConfig(activity)
						.get("wallpapers").getAsJsonObject().entrySet()) {
			VendorItem item = new VendorItem(ent.getValue().getAsJsonObject().get("icon").getAsString(), ent.getValue().getAsJsonObject().get("url"));
			wallpaperItems.add(item);
			wallpaperVendorKeys.add(ent.getKey());
		}

		for (Map.Entry<String, JsonElement> ent :
				AppConfig2.getInstance().getConfig(activity)
						.get("flooring").getAsJsonObject().entrySet()) {
			VendorItem item = new VendorItem(ent.getValue().getAsJsonObject().get("icon").getAsString(), ent.getValue().getAsJsonObject().get("url"));
			flooringItems.add(item);
			flooringVendorKeys.add(ent.getKey());
		}

		if (showAllTabs) {
			colorsButton.setVisibility(View.VISIBLE);
			texturesButton.setVisibility(View.VISIBLE);
			flooringButton.setVisibility(View.GONE);
			if (colorTabActive) {
				// An out-of-range selectedIndex skips all setup for the colors tab, leaving no tab
				// marked, no vendor adapter and no fetch.
				if (selectedIndex >= 0 && selectedIndex < colorVendorKeys.size()) {
					setTabSelected(colorsButton, true);
					setTabSelected(flooringButton, false);
					setTabSelected(texturesButton, false);

					colorAdapter = new VendorsAdapter(activity, colorItems, this);
					vendorsList.setAdapter(colorAdapter);
					colorAdapter.setSelectedPosition(selectedIndex);
					// A null slot means this vendor's colors are not fetched yet; the fetch ends
					// in setResult, which builds the row.
					if (AppConfig2.colorsParser.getVendors().get(selectedIndex) == null) {
						loadColorVendor(colorVendorKeys.get(selectedIndex), selectedIndex);
					} else {
						// The row is added after a 200 ms delay rather than at once.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								colorsScroll.removeAllViews();
								colorsScroll.addView(buildColorRow(
										AppConfig2.colorsParser.getVendors().get(
												selectedIndex), selectedIndex));
								// Posting the scroll lets the new row be laid out first; scrolling
								// a HorizontalScrollView before its child has a width would clamp
								// initialScroll to zero.
								colorsScroll.post(new Runnable() {
									@Override
									public void run() {
										colorsScroll.scrollTo(initialScroll, 0);
										vendorsList.smoothScrollToPosition(selectedIndex);
									}
								});
							}
						}, 200);
					}
					colorsScroll.setVisibility(View.VISIBLE);
					texturesGrid.setVisibility(View.INVISIBLE);
				}
			} else {
				setTabSelected(colorsButton, false);
				setTabSelected(flooringButton, false);
				setTabSelected(texturesButton, true);

				colorAdapter = new VendorsAdapter(activity, wallpaperItems, this);
				vendorsList.setAdapter(colorAdapter);
				colorAdapter.setSelectedPosition(selectedIndex);
				if (AppConfig2.wallpapersParser.getVendors().get(selectedIndex) == null) {
					loadWallpaperVendor(wallpaperVendorKeys.get(selectedIndex), selectedIndex);
				} else {
					// runOnUiThread runs this at once here, since createDialog is already on the
					// UI thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textureAdapter = new TexturePickerAdapter(activity,
									AppConfig2.wallpapersParser
											.getVendors().get(selectedIndex)
											.m_wallpapersList);

							texturesGrid.setAdapter(textureAdapter);
							// The selection is set again after requestFocusFromTouch, so the grid
							// is left at position initialScroll once focus has changed.
							texturesGrid.setSelection(initialScroll);
							texturesGrid.requestFocusFromTouch();
							texturesGrid.setSelection(initialScroll);
							vendorsList.smoothScrollToPosition(selectedIndex);
						}
					});
				}
				colorsScroll.setVisibility(View.INVISIBLE);
				texturesGrid.setVisibility(View.VISIBLE);
			}

			// Acts only when textures are current; switching always reloads vendor 0, because
			// selectedIndex is reset and callbacks read it.
			colorsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!colorTabActive) {
						setTabSelected(colorsButton, true);
						setTabSelected(flooringButton, false);
						setTabSelected(texturesButton, false);

						colorAdapter = new VendorsAdapter(activity, colorItems, ColorPickerDialog.this);
						vendorsList.setAdapter(colorAdapter);

						colorsScroll.setVisibility(View.VISIBLE);
						texturesGrid.setVisibility(View.INVISIBLE);
						colorTabActive = true;

						// Switching tabs resets selectedIndex to 0, whether or not vendor 0 is
						// already loaded.
						selectedIndex = 0;
						if (AppConfig2.colorsParser.getVendors().get(0) == null) {
							loadColorVendor(colorVendorKeys.get(0), 0);
						} else {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									colorsScroll.removeAllViews();
									colorsScroll.addView(buildColorRow(
											AppConfig2.colorsParser.getVendors().get(0),
											0));
								}
							}, 200);
						}
					}
				}
			});

			// Mirror of the colors tab handler: acts only when colors are current, then shows
			// wallpaper vendors and loads or reuses vendor 0.
			texturesButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (colorTabActive) {
						setTabSelected(colorsButton, false);
						setTabSelected(flooringButton, false);
						setTabSelected(texturesButton, true);

						colorAdapter = new VendorsAdapter(activity, wallpaperItems, ColorPickerDialog.this);
						vendorsList.setAdapter(colorAdapter);

						texturesGrid.setVisibility(View.VISIBLE);
						colorsScroll.setVisibility(View.INVISIBLE);
						colorTabActive = false;

						selectedIndex = 0;
						if (AppConfig2.wallpapersParser.getVendors().get(0) == null) {
							loadWallpaperVendor(wallpaperVendorKeys.get(0), 0);
						} else {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textureAdapter = new TexturePickerAdapter(
											activity,
											AppConfig2.wallpapersParser
													.getVendors().get(0)
													.m_wallpapersList);

									texturesGrid.setAdapter(textureAdapter);
								}
							});
						}
					}
				}
			});

			// Picks a texture: the URL comes from the adapter, while the title, source and tile
			// size come from the wallpaper vendor at selectedIndex, all taken at the tapped
			// position.
			texturesGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(
						TwoWayAdapterView<?> parent,
						View view, int position, long id) {

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ServerApi.getInstance().showProgressDialog(activity);
						}
					});
					try {
						selectedTextureUrl =
								textureAdapter
										.getTexture(position);

						WallpapersParser.W_Vendor currentVendor = AppConfig2.wallpapersParser.getVendors().get(selectedIndex);
						String uuidSerial = currentVendor.m_titleList.get(position);
						String source = currentVendor.m_wallpapersList.get(position);

						// The product name falls back to the texture's source URL when its title
						// is an empty string.
						AnalyticsTracker.trackEventWithParams("Paint_Picker", new String[]{"Product_Name", "Product_Brand"},
								new String[]{uuidSerial.isEmpty() ? source : uuidSerial,
										currentVendor.mBrandName});

						texturePickListener.onViewAction(view,
								selectedTextureUrl,
								currentVendor.m_titleList.get(position),
								currentVendor.mTileSize.get(position),
								position,
								selectedIndex);
					} catch (Exception e) {
						// On any failure, such as a missing listener or an index out of range,
						// only the progress dialog is dismissed and no pick is reported.
						e.printStackTrace();
						ServerApi.getInstance().dismissProgressDialog();
					} finally {
						// Runs on both paths, so the picker closes after every texture tap.
						dialog.dismiss();
					}
				}
			});
		} else {
			// flooring tab
			colorsButton.setVisibility(View.GONE);
			texturesButton.setVisibility(View.GONE);
			flooringButton.setVisibility(View.VISIBLE);

			setTabSelected(colorsButton, false);
			setTabSelected(texturesButton, false);
			setTabSelected(flooringButton, true);

			colorAdapter = new VendorsAdapter(activity, flooringItems, this);
			vendorsList.setAdapter(colorAdapter);
			colorAdapter.setSelectedPosition(selectedIndex);

			floorGrid.setVisibility(View.VISIBLE);
			colorsScroll.setVisibility(View.INVISIBLE);
			texturesGrid.setVisibility(View.INVISIBLE);

			// Same lazy pattern as the other tabs: a null flooring slot starts a fetch, and
			// otherwise the adapter is built from the stored vendor.
			if (AppConfig2.flooringParser.getVendors().get(selectedIndex) == null) {
				loadFlooringVendor(flooringVendorKeys.get(selectedIndex), selectedIndex);
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						flooringAdapter = new FlooringAdapter(activity, ColorPickerDialog.this, AppConfig2.flooringParser.getVendors().get(selectedIndex));

						floorGrid.setAdapter(flooringAdapter);
						floorGrid.setSelection(initialScroll);
						floorGrid.requestFocusFromTouch();
						floorGrid.setSelection(initialScroll);
						vendorsList.smoothScrollToPosition(selectedIndex);
					}
				});
			}

			// The flooring button is the only tab in this mode, so its click does nothing.
			flooringButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}

		// Registered in both modes, though floorGrid is only made visible in flooring mode.
		floorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// A tap on an item whose second child is not clickable only makes that child
				// clickable and reports nothing; a later tap on the same item performs the pick.
				if (!((RelativeLayout) view).getChildAt(1).isClickable()) {
					((RelativeLayout) view).getChildAt(1).setClickable(true);
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ServerApi.getInstance().showProgressDialog(activity);
						}
					});

					try {
						AnalyticsTracker.trackEventWithLabels("Flooring", "uuidSerial",AppConfig2.flooringParser.getVendors().get(selectedIndex).m_titleList.get(position));
						// The URL is read as element position of the flooring list belonging to
						// the adapter's item at position, and the title and tile size come from
						// the vendor at selectedIndex.
						selectedTextureUrl = flooringAdapter.getFlooring(position).m_flooringList.get(position);
						floorPickListener.onFloorPick(view,
								selectedTextureUrl,
								AppConfig2.flooringParser.getVendors().get(selectedIndex).m_titleList.get(position), position,
								selectedIndex,
								AppConfig2.flooringParser.getVendors().get(selectedIndex).m_tileSizeList.get(position));
					} catch (Exception e) {
						e.printStackTrace();
						ServerApi.getInstance().dismissProgressDialog();
					} finally {
						// As with textures, the dialog closes whether the pick succeeded or threw.
						dialog.dismiss();
					}
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		return dialog;
	}

	/**
	 * The selected tab's two text lines take the gallery_bg color and the others take the text
	 * color; the selected state is set on the view itself as well.
	 */
	private void setTabSelected(IconAndTextViewExtended tab, boolean selected) {
		tab.setSelected(selected);
		int color = activity.getResources().getColor(
				selected ? R.color.gallery_bg : R.color.text);
		tab.text1.setTextColor(color);
		tab.text2.setTextColor(color);
	}

	/**
	 * One entry in the vendor list: an icon from config and a url that is null when the config
	 * entry has no "url" key.
	 */
	public class VendorItem {
		public String icon = "";
		public String url = null;

		public VendorItem(String icon, JsonElement url) {
			super();
			this.icon = icon;
			if (url != null)
				this.url = url.getAsString();
		}
	}

	/**
	 * Marks index as selected in the list on screen and shows that vendor, fetching it if its slot
	 * is empty. Views are swapped on the UI thread, and only the two-tab mode logs an analytics
	 * event.
	 */
	public void selectVendor(final int index) {
		colorAdapter.setSelectedPosition(index);
		selectedIndex = index;
		// The branch mirrors how createDialog picked the mode, so index is read against the same
		// key list that fills the adapter.
		if (showAllTabs) {
			if (colorTabActive) {
				AnalyticsTracker.trackEventWithLabels("paint option", "paint_option", colorVendorKeys.get(index));

				if (AppConfig2.colorsParser.getVendors().get(index) == null) {
					loadColorVendor(colorVendorKeys.get(index), index);
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							colorsScroll.removeAllViews();
							colorsScroll.addView(buildColorRow(
									AppConfig2.colorsParser.getVendors().get(index), index));
						}
					});
				}
			} else {
				AnalyticsTracker.trackEventWithLabels("paint option", "paint_option", wallpaperVendorKeys.get(index));

				if (AppConfig2.wallpapersParser.getVendors().get(index) == null) {
					loadWallpaperVendor(wallpaperVendorKeys.get(index), index);
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textureAdapter = new TexturePickerAdapter(activity,
									AppConfig2.wallpapersParser
											.getVendors().get(index)
											.m_wallpapersList);

							texturesGrid.setAdapter(textureAdapter);
						}
					});
				}
			}
		} else {
			if (AppConfig2.flooringParser.getVendors().get(index) == null) {
				loadFlooringVendor(flooringVendorKeys.get(index), index);
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						flooringAdapter = new FlooringAdapter(activity, ColorPickerDialog.this, AppConfig2.flooringParser.getVendors().get(index));

						floorGrid.setAdapter(flooringAdapter);
					}
				});
			}
		}
	}

	/**
	 * Receives color picks from both the swatch and the title in each color cell; those clicks
	 * call it with no null check.
	 */
	public void setOnColorPickListener(ItemClickListener listener) {
		colorPickListener = listener;
	}

	public void setOnTexturePickListener(ViewActionListener listener) {
		texturePickListener = listener;
	}

	public void setOnFloorPickListener(FloorPickListener listener) {
		floorPickListener = listener;
	}

	/**
	 * Receives each fetch task's outcome. A null result shows the no-connection message and
	 * returns. Otherwise the tag prefix picks the kind, and the vendor index is the text after the
	 * first underscore.
	 */
	@Override
	public void setResult(Object result, String tag) {
		if (result == null) {
			UiUtils.showNoConnection(activity);
			return;
		}
		if (tag.startsWith("vendorColors")) {
			vendorName = (String) result;
			// For example, the tag "vendorColors_3" gives substring "3", so the fetched vendor is
			// stored in slot 3 and that row is built.
			final int vendorIndex = Integer.valueOf(tag.substring(tag.indexOf("_") + 1));
			AppConfig2.colorsParser.addVendor(vendorName, vendorIndex);

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Removing first keeps the scroll view to a single child, which
					// HorizontalScrollView requires.
					colorsScroll.removeAllViews();
					colorsScroll.addView(buildColorRow(
							AppConfig2.colorsParser.getVendors().get(vendorIndex),
							vendorIndex));
				}
			});
			// The progress dialog is dismissed right after the UI work is posted, not after it
			// runs.
			ServerApi.getInstance().dismissProgressDialog();
		} else if (tag.startsWith("vendorWallpapers")) {
			vendorName = (String) result;
			final int vendorIndex = Integer.valueOf(tag.substring(tag.indexOf("_") + 1));
			AppConfig2.wallpapersParser.addVendor(vendorName, vendorIndex);

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					textureAdapter = new TexturePickerAdapter(activity,
							AppConfig2.wallpapersParser
									.getVendors().get(vendorIndex)
									.m_wallpapersList);

					texturesGrid.setAdapter(textureAdapter);
				}
			});
			ServerApi.getInstance().dismissProgressDialog();
		} else if (tag.startsWith("vendorFlooring")) {
			vendorName = (String) result;
			final int vendorIndex = Integer.valueOf(tag.substring(tag.indexOf("_") + 1));
			AppConfig2.flooringParser.addVendor(vendorName, vendorIndex);

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					flooringAdapter = new FlooringAdapter(activity, ColorPickerDialog.this, AppConfig2.flooringParser.getVendors().get(vendorIndex));

					floorGrid.setAdapter(flooringAdapter);
				}
			});
			ServerApi.getInstance().dismissProgressDialog();
		}
	}

	/**
	 * Build color row.
	 *
	 * @param vendor the vendor
	 * @param index  the index
	 * @return the linear layout
	 */
	private LinearLayout buildColorRow(ColorsParser.C_Vendor vendor, final int index) {

		// A cached row is returned as-is, even if a different vendor object is passed, since the
		// key is the index alone.
		try {
			if (rowCache.get(index) != null) {
				return rowCache.get(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout root = new LinearLayout(colorsScroll.getContext());
		root.setPadding(
				(int) activity.getResources().getDimension(
						R.dimen.color_picker_gridview_colors_margin_left),
				(int) activity.getResources().getDimension(
						R.dimen.color_picker_gridview_colors_margin_top), 0, 0);
		root.setOrientation(LinearLayout.HORIZONTAL);
		int intDimWidth = (int) activity.getResources().getDimension(
				R.dimen.color_picker_list_item_color_width);

		int intDimHeight = (int) activity.getResources().getDimension(
				R.dimen.color_picker_list_height);
		// One cell is added per four-color package, and each cell is followed by a spacer.
		int count = vendor.getVendroQuads().size();
		for (int ind = 0; ind < count; ind++) {

			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(activity)
					.inflate(R.layout.lst_color_picker_test, null);

			rl.setLayoutParams(new RelativeLayout.LayoutParams(intDimWidth,
					intDimHeight));
			ColorsParser.Vendor4ColorsPackage colorsPackage = vendor.getVendroQuads()
					.get(ind);

			final RelativeLayout holder = rl;
			// The layout's children alternate: child 2q is the swatch and child 2q+1 its title,
			// for q from 0 to 3.
			int actualSize = colorsPackage.getQuad().size();
			// each cell shows the last four colors of the package as swatch/title pairs
			for (int q = 0; q < 4; q++) {
				// Takes the last four colors of the package: with six colors, q = 0..3 reads
				// entries 2, 3, 4 and 5. A package needs at least four colors, or the index goes
				// negative.
				final ColorsParser.VendorColor color = colorsPackage.getQuad().get(
						actualSize - (4 - q));
				holder.getChildAt(q * 2).setBackgroundColor(
						Color.parseColor(color.getColor()));
				holder.getChildAt(q * 2).invalidate();
				holder.getChildAt(q * 2).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								try {

									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ServerApi.getInstance().showProgressDialog(
													activity, true);
										}
									});
									// The dialog is dismissed before the listener is called; the
									// cell's x position inside the row and selectedIndex are
									// passed along with the parsed color and title.
									dialog.dismiss();
									colorPickListener.onItemClick(v,
											Color.parseColor(color.getColor()),
											color.getTitle(),
											(int) holder.getX(),
											selectedIndex);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				((TextView) holder.getChildAt(q * 2 + 1)).setText(color
						.getTitle());
				((TextView) holder.getChildAt(q * 2 + 1))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ServerApi.getInstance().showProgressDialog(activity,
												true);
									}
								});

								dialog.dismiss();
								// Same pick as a swatch tap but without the try block, and it also
								// logs the color title after the callback.
								colorPickListener.onItemClick(v,
										Color.parseColor(color.getColor()),
										color.getTitle(), (int) holder.getX(),
										selectedIndex);

								AnalyticsTracker.trackEventWithLabels("Paint", "uuidSerial", color.getTitle());
							}
						});
			}
			root.addView(holder);

			int ss;
			ss = (int) activity.getResources().getDimension(
					R.dimen.color_picker_gridview_colors_margin_left);

			// A zero-height spacer as wide as the row's left padding separates neighbouring cells.
			View vzs = new View(root.getContext());
			vzs.setLayoutParams(new RelativeLayout.LayoutParams(ss, 0));
			root.addView(vzs);
		}
		// The finished row is cached under the vendor index so later calls for that index return
		// it at once.
		rowCache.put(index, root);
		return root;
	}
}

/*
 * Connects a fitting-room screen with its model. The constructor attaches the view and creates a
 * FittingRoomModel, handing it this presenter. The load methods show a spinner where needed and
 * pass the request to the model. The IFittingRoomPresenter callbacks hide the spinner and push
 * data, an empty state or an error message to the view. Every callback reads the single mView
 * reference, which is null after detachView, so each one checks it before touching the screen.
 */
package com.talvario.malllib.fittingroom.home;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.BaseFittingRoomView;
import com.talvario.malllib.fittingroom.list.FittingRoomListActivity;
import com.talvario.malllib.fittingroom.list.FittingRoomListView;
import com.talvario.malllib.fittingroom.list.Prototype;

public class FittingRoomPresenter implements Presenter<BaseFittingRoomView>, IFittingRoomPresenter {

    private FittingRoomModel mModel;
    private BaseFittingRoomView mView;

    /**
     * attachView runs before the model is built, so mView is already set by the time the model
     * gets this presenter as its callback target.
     */
    public FittingRoomPresenter(BaseFittingRoomView view) {
        attachView(view);
        mModel = new FittingRoomModel(this);
    }

    /**
     * Shows the spinner first, then loads; calling loadFittingRoomHomeData directly loads without
     * a spinner.
     */
    public void getFittingRoomHomeData() {
        if (mView != null) {
            mView.showLoading();
        }
        loadFittingRoomHomeData();
    }

    public void loadFittingRoomHomeData() {
        if (mModel != null) {
            mModel.loadFittingRoomHomeData();
        }
    }

    public void loadFittingRoomListData(String categoryId, int offset) {
        // Only the first page, offset 0, shows the spinner; any nonzero offset loads further pages
        // silently. The page size is always FittingRoomListActivity.LIMIT.
        if (mView != null && offset == 0) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.loadFittingRoomListData(categoryId, offset, FittingRoomListActivity.LIMIT);
        }
    }

    @Override
    public void getSuccess(FittingRoomHomeBean data) {
        // Null data becomes a data-error failure. Non-null data sent to a view that is not a
        // FittingRoomView is dropped, and not even hideLoading runs.
        if (data != null) {
            if (this.mView != null) {
                if (this.mView instanceof FittingRoomView) {
                    FittingRoomView fittingRoomView = (FittingRoomView) this.mView;
                    mView.hideLoading();
                    fittingRoomView.loadDataSuccess(data);
                }
            }
        } else {
            getFailed(UIUtils.getString(R.string.string_data_error));
        }
    }

    @Override
    public void getListSuccess(Prototype data) {
        FittingRoomListView fittingRoomListView = null;
        if (mView != null) {
            if (mView instanceof FittingRoomListView) {
                fittingRoomListView = (FittingRoomListView) this.mView;
                mView.hideLoading();
            }
        }
        // A page whose list is non-null, even if empty, goes to loadListSuccess, and a missing
        // page or list shows the empty state. When mView is not a FittingRoomListView, both
        // branches fall back to getFailed with the data-error string.
        if (data != null && data.data != null) {
            if (fittingRoomListView != null) {
                fittingRoomListView.loadListSuccess(data);
            } else {
                getFailed(UIUtils.getString(R.string.string_data_error));
            }
        } else {
            if (fittingRoomListView != null) {
                fittingRoomListView.showEmpty();
            } else {
                getFailed(UIUtils.getString(R.string.string_data_error));
            }
        }
    }

    @Override
    public void getFailed(String message) {
        if (mView != null) {
            mView.hideLoading();
            mView.showError(message);
        }
    }

    @Override
    public void netWorkError() {
        if (mView != null) {
            mView.hideLoading();
            mView.showNewWorkError();
        }
    }

    @Override
    public void attachView(BaseFittingRoomView view) {
        mView = view;
    }

    @Override
    public void detachView(BaseFittingRoomView view) {
        // The argument is not compared with mView; any call clears it, so later callbacks update
        // nothing.
        mView = null;
    }
}

package com.evrinex.talvario.shared.components.form.contract;

import com.evrinex.talvario.shared.components.common.uielements.commentview.model.entity.ImageInfo;
import com.evrinex.talvario.shared.components.form.common.entity.categoryForm.SHPrecheckForm;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

/**
 * Defines the add remark contract between the presenter and view for uploading the images and recording the
 * remark status data of project check.
 */

public interface UnqualifiedContract {
    interface Presenter extends BasePresenter {
        /**
         * @param imageinfos
         * @param tags
         * @param describeinfos
         * @param mSHPrecheckForm
         */
        void upLoadFiles(List<ImageInfo> imageinfos, String tags, String describeinfos, SHPrecheckForm
                mSHPrecheckForm);

        /**
         * isRemove selects whether currentCheckIndex is taken off or recorded on the given form.
         */
        void setCheckIndex(SHPrecheckForm precheckForm, boolean isRemove, int currentCheckIndex);
    }

    /**
     * View callbacks for the result of upLoadFiles, plus a dialog for free-text messages.
     */
    interface View extends BaseView {
        void submitSuccess();

        void submitError();

        void showDialog(String message);
    }
}

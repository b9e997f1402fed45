package com.valrinor.talvario.designing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valrinor.talvario.helpers.activity.FullScreenActivity;

/**
 * The 3D design tool. Only its starts are built so far (a design by id from the detail page, an
 * empty room or another design from the lists); the tool itself (ToolActivity$1, SceneRenderer,
 * DesignController) is not.
 */
public class ToolActivity extends FullScreenActivity {

	/**
	 * Opens the design id (of type docType) in the tool. isPublic: others may see it; isOwn: it is
	 * the user's own, so saving overwrites it; isNew: start a new design from it.
	 */
	public static void start(Context context, String id, String docType, boolean isPublic,
			boolean isOwn, boolean isNew) {
		context.startActivity(buildIntent(context, id, docType, isPublic, isOwn, isNew));
	}

	/**
	 * Opens a design (an empty room's id or a design's JSON) for a new design from it.
	 */
	public static void startDesign(Activity activity, String design, String docType, boolean isPublic,
			boolean isOwn, boolean isNew) {
		activity.startActivityForResult(buildIntent(activity, design, docType, isPublic, isOwn, isNew), 0);
	}

	private static Intent buildIntent(Context context, String design, String docType, boolean isPublic,
			boolean isOwn, boolean isNew) {
		Intent intent = new Intent(context, ToolActivity.class);
		intent.putExtra("design", design);
		intent.putExtra("docType", docType);
		intent.putExtra("isPublic", isPublic);
		intent.putExtra("isOwn", isOwn);
		intent.putExtra("isNew", isNew);
		return intent;
	}
}

package com.valrinor.talvario.designing;

/**
 * Captures the document id and JSON so the render can run later; shareMask is read from the
 * activity only when it runs.
 */
class ToolActivity$1 implements Runnable {
    final /* synthetic */ ToolActivity this$0;
    final /* synthetic */ String val$documentId;
    final /* synthetic */ String val$documentJson;

    ToolActivity$1(ToolActivity toolActivity, String documentId, String documentJson) {
        this.this$0 = toolActivity;
        this.val$documentId = documentId;
        this.val$documentJson = documentJson;
    }

    @Override
    public void run() {
        this.this$0.designController.render(this.val$documentId, this.val$documentJson, this.this$0.shareMask);
    }
}

/*
 * Turns comment tags into text labels and shows string lists in a TagFlowLayout, one inflated tag
 * view per entry. The strings getTags builds are of the type setAdapter takes, so its output can
 * be shown directly.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerScoreBean;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagAdapter;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TagsTools {
    /**
     * 将tags集合和tagFlowayout对应起来
     * 
     * @param tagFlowLayout
     * @param tags
     */
    public static void setAdapter(TagFlowLayout tagFlowLayout, List<String> tags) {
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Each tag inflates a new view with no parent. The item layout must contain a
                // TextView with id tvTag, since the lookup result is used without a null check.
                View tagView = View.inflate(parent.getContext(), R.layout.item_designer_tag_text, null);
                TextView tvTag = (TextView) tagView.findViewById(R.id.tvTag);
                tvTag.setText(tag);
                return tagView;
            }
        });
    }

    /**
     * 将评论标签转换为 "名称(数量)" 形式的文本列表
     */
    public static List<String> getTags(List<DesignerScoreBean.CommentTag> commentTags) {
        List<String> tags = new ArrayList<>();
        // A null list yields an empty list rather than null. For example, a tag named "Neat" with
        // count 3 becomes "Neat(3)".
        if (commentTags != null) {
            for (DesignerScoreBean.CommentTag tag : commentTags) {
                tags.add(tag.name + "(" + tag.count + ")");
            }
        }
        return tags;
    }
}

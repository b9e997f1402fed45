/*
 * Fills each row of a RecyclerView list of consumer projects and turns taps on its buttons into
 * screen launches or calls on a ProjectActionListener. onCreateViewHolder inflates one row layout,
 * and ProjectViewHolder looks up its views once. onBindViewHolder writes the text fields and calls
 * bindStatus for the status colour and default row visibility. It then overrides the designer,
 * payment, refund and cash rows from the unpaid amount and the project's cash entries. Click
 * handlers read the list at the bound position when tapped, and the pay and withdraw buttons do
 * nothing until setListener has been called.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.contract;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProject;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ConsumerProjectDetailActivity;
import com.evrinex.talvario.consumer.designer.project.activity.ChargebackDetailActivity;
import com.evrinex.talvario.consumer.designer.project.activity.UnPaidAmountDetailsActivity;
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a single view type, so every position gets the same ProjectViewHolder layout, and
 * getItemCount is simply the list size.
 */
public class ConsumerProjectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ConsumerProject> projects;
    /**
     * Scratch list shared by the refund-detail and withdrawal-detail taps; each handler clears it
     * before filling it, so only the ids gathered by the latest tap are passed on.
     */
    private ArrayList<String> drawCashOrderIds = new ArrayList<>();
    /**
     * Null until setListener is called; the pay and withdraw handlers check it at tap time, so it
     * may be set after rows are already bound.
     */
    private ProjectActionListener listener;

    /**
     * Keeps the caller's list itself rather than a copy. The context is used for inflating,
     * colours and screen launches, and it is cast to Activity when dialling, so it must be an
     * Activity for the contact button to work.
     */
    public ConsumerProjectAdapter(Context mContext, List<ConsumerProject> projects) {
        this.context = mContext;
        this.projects = projects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root gives the row no layout params from a parent, so
        // RecyclerView falls back to its layout manager's default params for the item.
        View view = View.inflate(context, R.layout.item_consumer_project_list, null);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ProjectViewHolder viewHoder = (ProjectViewHolder) holder;
        // Holders are recycled between rows, so each visibility and text below is set on every
        // path; a view left unset would keep the previous project's state.
        ConsumerProject project = projects.get(position);

        // Asset id and publish time fall back to an empty string, while the four fields after them
        // go through ProjectUtils.dashIfEmpty instead.
        viewHoder.tvProjectNumber.setText(StringUtils.isEmpty(project.getAssetId()) ? "" : project.getAssetId());
        viewHoder.tvBespokeTime.setText((StringUtils.isEmpty(project.getPublishTime())) ? "" : project.getPublishTime());
        viewHoder.tvProjectType.setText(ProjectUtils.dashIfEmpty(project.getPkgName()));
        viewHoder.tvOwnerName.setText(ProjectUtils.dashIfEmpty(project.getName()));
        viewHoder.tvOwnerPhone.setText(ProjectUtils.dashIfEmpty(project.getPhone()));
        viewHoder.tvAddress.setText(ProjectUtils.dashIfEmpty(project.getAddress()));
        // bindStatus runs first so the designer, payment, refund and cash rows it sets can be
        // overridden by the checks below; running it later would let the status switch alone
        // decide those rows.
        bindStatus(viewHoder, project, project.getStatusName());
        // The designer row is hidden when the designer id is the string "0" or the status is 0,
        // replacing what bindStatus chose; the id must be non-null, since equals is called on it.
        if (project.getDesignerId().equals("0") || project.getStatus() == 0) {
            viewHoder.designerLayout.setVisibility(View.GONE);
        } else {
            // 显示设计师信息
            viewHoder.designerLayout.setVisibility(View.VISIBLE);
            viewHoder.tvDesignerName.setText((StringUtils.isEmpty(project.getDesignerName())) ? "" : project.getDesignerName());
            ImageUtils.loadMaterialSpuareImageIcon(viewHoder.designerImage, project.getDesignerAvatar());
        }

        //未缴金额 > 0
        if (project.getUnPaidAmount() > 0) {
            viewHoder.tvPaid.setText(CashUtils.formatMoney(context, project.getUnPaidAmount()));
            viewHoder.paymentLayout.setVisibility(View.VISIBLE);

            // Refund and cash rows start hidden; the branch below is taken only when the first
            // cash entry has a non-empty draw-cash order id, and otherwise only project status 1
            // keeps the payment row visible.
            viewHoder.refundOrderLayout.setVisibility(View.GONE);
            viewHoder.cashLayout.setVisibility(View.GONE);

            //退款
            if (project.getCashDto() != null && !project.getCashDto().isEmpty() && !StringUtils.isEmpty(project.getCashDto().get(0).getDrawCashOrderId())) {
                // The payment row is hidden once before the loop, and any "project" entry with
                // operate status 3 shows it, whatever its place in the list.
                viewHoder.paymentLayout.setVisibility(View.GONE);
                // Example: unpaid 1200 with one "project" entry at operate status 3 shows both the
                // payment row and the refund row, while the same entry at status 1 leaves only the
                // refund row. Entries of other types are skipped, and with several "project"
                // entries the last one's title and remark remain.
                for (int i = 0; i < project.getCashDto().size(); i++) {
                    if (project.getCashDto().get(i).getType().equals("project")) {
                        if (project.getCashDto().get(i).getOperateStatus() == 3) {
                            viewHoder.paymentLayout.setVisibility(View.VISIBLE);
                        }

                        viewHoder.refundOrderLayout.setVisibility(View.VISIBLE);
                        viewHoder.cashLayout.setVisibility(View.GONE);

                        viewHoder.tvRefundTitle.setText(StringUtils.isEmpty((project.getCashDto().get(i).getShowContent())) ? "" : project.getCashDto().get(i).getShowContent());
                        viewHoder.tvRefundText.setText(StringUtils.isEmpty(project.getCashDto().get(i).getRemark()) ? "" : project.getCashDto().get(i).getRemark());
                    }
                }
            } else {
                if (project.getStatus() == 1) {
                    viewHoder.paymentLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHoder.paymentLayout.setVisibility(View.GONE);
                }
            }
        } else if (project.getUnPaidAmount() <= 0) {
            // 未缴金额 <= 0
            viewHoder.paymentLayout.setVisibility(View.GONE);
            // All three rows start hidden, and entries of type "cash" or "project" then reveal the
            // cash or refund row; a later entry of the same type overwrites the text and sub-views
            // written by an earlier one.
            viewHoder.refundOrderLayout.setVisibility(View.GONE);
            viewHoder.cashLayout.setVisibility(View.GONE);

            //退款

            if (project.getCashDto() != null) {
                for (int i = 0; i < project.getCashDto().size(); i++) {
                    if (project.getCashDto().get(i).getType().equals("cash")) {
                        viewHoder.cashLayout.setVisibility(View.VISIBLE);

                        viewHoder.tvCashText.setText(project.getCashDto().get(i).getShowContent());
                        // Operate status 0 shows the amount and the withdraw button; any other
                        // status makes the amount row INVISIBLE, keeping its space in the layout,
                        // and offers the withdrawal detail link instead.
                        if (project.getCashDto().get(i).getOperateStatus() == 0) {
                            viewHoder.tvCash.setText(CashUtils.formatMoney(context, project.getCashDto().get(i).getAmount()));
                            viewHoder.cashedLayout.setVisibility(View.VISIBLE);
                            viewHoder.tvDrawCash.setVisibility(View.VISIBLE);
                            viewHoder.tvDrawCashDetail.setVisibility(View.GONE);
                        } else {
                            viewHoder.cashedLayout.setVisibility(View.INVISIBLE);
                            viewHoder.tvDrawCash.setVisibility(View.GONE);
                            viewHoder.tvDrawCashDetail.setVisibility(View.VISIBLE);
                        }
                    } else if (project.getCashDto().get(i).getType().equals("project")) {
                        viewHoder.refundOrderLayout.setVisibility(View.VISIBLE);
                        viewHoder.tvRefundTitle.setText(StringUtils.isEmpty(project.getCashDto().get(i).getShowContent()) ? "" : project.getCashDto().get(i).getShowContent());
                        viewHoder.tvRefundText.setText(StringUtils.isEmpty(project.getCashDto().get(i).getRemark()) ? "" : project.getCashDto().get(i).getRemark());
                    }
                }
            } else {
                // With no cash list, only a negative unpaid amount shows the cash row: for -250
                // the amount text becomes "¥" followed by ProjectUtils.formatMoney(250), and the
                // withdraw button is offered. An amount of exactly 0 leaves all three rows hidden.
                if (project.getUnPaidAmount() < 0) {
                    viewHoder.cashLayout.setVisibility(View.VISIBLE);
                    viewHoder.tvCashText.setText("");
                    viewHoder.cashedLayout.setVisibility(View.VISIBLE);
                    viewHoder.tvCash.setText("¥" + ProjectUtils.formatMoney(Math.abs(project.getUnPaidAmount())));
                    viewHoder.tvDrawCash.setVisibility(View.VISIBLE);
                    viewHoder.tvDrawCashDetail.setVisibility(View.GONE);
                }
            }

        }

        //我的项目详情
        viewHoder.projectDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asset id, read from the list when tapped, is the order id handed to the
                // detail screen.
                String orderId = projects.get(position).getAssetId();
                ConsumerProjectDetailActivity.start(context, orderId);
            }
        });


        //设计师详情
        viewHoder.projectDesignerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the designer page for the designer id of the project at this position.
                DesignerDetailActivity.Companion.start(context, projects.get(position).getDesignerId());
            }
        });

        //联系设计师
        viewHoder.tvContactDesigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no designer mobile a bottom toast is shown instead of dialling; dialling
                // needs the context to be an Activity because of the cast.
                if (!StringUtils.isEmpty(project.getDesignerMobile())) {
                    ProjectUtils.dialPhone((Activity) context, projects.get(position).getDesignerMobile());
                } else {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.designer_phone_empty));
                }
            }
        });


        //缴费明细
        viewHoder.tvPayDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a main order id the tap does nothing; otherwise a FirstFeeState built
                // from the asset id, main order id and both first-fee flags, with true as its last
                // argument, opens the unpaid amount details.
                if (!StringUtils.isEmpty(projects.get(position).getMainOrderId())) {
                    ConsumerProject tempProject = projects.get(position);
                    FirstFeeState firstFeeState = new FirstFeeState(tempProject.getAssetId()
                            , tempProject.getMainOrderId(), tempProject.getContainsFirstFee(), tempProject.getPaidFirstFee(), true);
                    UnPaidAmountDetailsActivity.start(context, firstFeeState);
                }

            }
        });

        //缴费
        viewHoder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is true only when the order contains a first fee that is
                // still unpaid: containsFirstFee true with paidFirstFee false gives
                // onPayClick(assetId, unpaid, true), and every other pair gives false.
                if (listener == null || projects.get(position) == null) {
                    return;
                }
                if (projects.get(position).getContainsFirstFee() && !projects.get(position).getPaidFirstFee()) {
                    //订单包含首付款且未缴
                    listener.onPayClick(projects.get(position).getAssetId(), projects.get(position).getUnPaidAmount(), true);
                } else {//直接缴
                    listener.onPayClick(projects.get(position).getAssetId(), projects.get(position).getUnPaidAmount(), false);
                }
            }
        });

        //退款明细
        viewHoder.tvRefundDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing happens before the null checks, so an early return still leaves the
                // shared list empty.
                drawCashOrderIds.clear();
                if (projects == null || projects.get(position) == null) {
                    return;
                }

                // The cash list must be non-null here, and an empty one means no screen opens.
                // Only the draw-cash order ids of "project" entries are collected, and they are
                // passed with 0 as the last argument, where the withdrawal detail handler passes
                // 1.
                if (!projects.get(position).getCashDto().isEmpty()) {
                    for (int i = 0; i < projects.get(position).getCashDto().size(); i++) {
                        if ("project".equals(projects.get(position).getCashDto().get(i).getType()))
                            drawCashOrderIds.add(projects.get(position).getCashDto().get(i).getDrawCashOrderId());
                    }

                    ChargebackDetailActivity.start(context, drawCashOrderIds, 0);
                }
            }
        });

        //提现
        viewHoder.tvDrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs a non-empty main order id and a listener; the fee type handed
                // to the listener here is the literal "cash".
                if (projects != null && projects.get(position) != null && !StringUtils.isEmpty(projects.get(position).getMainOrderId())) {
                    if (listener != null) {
                        listener.onDrawCashClick(projects.get(position).getMainOrderId(), "cash");
                    }

                }
            }
        });

        //提现明细
        viewHoder.tvDrawCashDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first for the same reason as in the refund detail handler, so stale ids
                // from an earlier tap are never passed on.
                drawCashOrderIds.clear();
                if (projects == null || projects.get(position) == null) {
                    return;
                }

                // The gate is the first cash entry's draw-cash order id, so the cash list must
                // hold at least one entry; ids are then gathered from "cash" entries only and
                // passed with 1 as the last argument.
                if (!StringUtils.isEmpty(projects.get(position).getCashDto().get(0).getDrawCashOrderId())) {
                    for (int i = 0; i < projects.get(position).getCashDto().size(); i++) {
                        if ("cash".equals(projects.get(position).getCashDto().get(i).getType()))
                            drawCashOrderIds.add(projects.get(position).getCashDto().get(i).getDrawCashOrderId());
                    }

                    ChargebackDetailActivity.start(context, drawCashOrderIds, 1);
                }
            }
        });

    }


    /**
     * 绑定状态
     */

    private void bindStatus(ProjectViewHolder viewHolder, ConsumerProject project, String statusName) {
        // An empty status name clears the text.
        if (!StringUtils.isEmpty(statusName)) {
            viewHolder.tvProjectStatus.setText(statusName);
        } else {
            viewHolder.tvProjectStatus.setText("");
        }

        // Statuses 0, 1 and 4 use colour cFF9A02, and the rest use c_d8d8d8. Status 1 leaves the
        // payment, refund and cash rows untouched. After this returns, onBindViewHolder sets the
        // designer row again and, in its amount branches, the payment, refund and cash rows, so
        // this switch mostly fixes the colour and the apply-failed row.
        switch (project.getStatus()) {
            case 0:
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.cFF9A02));
                viewHolder.applyFailedLayout.setVisibility(View.GONE);
                //不展示设计师的小条
                viewHolder.designerLayout.setVisibility(View.GONE);
                //不展示缴款
                viewHolder.paymentLayout.setVisibility(View.GONE);
                //不展示退款
                viewHolder.refundOrderLayout.setVisibility(View.GONE);
                //不展示收款
                viewHolder.cashLayout.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.designerLayout.setVisibility(View.VISIBLE);
                viewHolder.applyFailedLayout.setVisibility(View.GONE);
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.cFF9A02));
                break;
            case 2:
                // Only status 2 shows the apply-failed row; the reason is set without an empty
                // check, so a null or empty reason leaves that row blank.
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.c_d8d8d8));
                viewHolder.tvApplyFailedReason.setText(project.getBookingFailReason());
                viewHolder.applyFailedLayout.setVisibility(View.VISIBLE);
                //不展示设计师的小条
                viewHolder.designerLayout.setVisibility(View.GONE);
                //不展示缴款
                viewHolder.paymentLayout.setVisibility(View.GONE);
                //不展示退款
                viewHolder.refundOrderLayout.setVisibility(View.GONE);
                //不展示收款
                viewHolder.cashLayout.setVisibility(View.GONE);
                break;
            // Status 3 is the only case that shows the refund and cash rows by default; the amount
            // checks in onBindViewHolder then decide whether they stay shown.
            case 3:
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.c_d8d8d8));
                viewHolder.applyFailedLayout.setVisibility(View.GONE);
                viewHolder.designerLayout.setVisibility(View.VISIBLE);
                //不展示缴款
                viewHolder.paymentLayout.setVisibility(View.GONE);
                //展示退款
                viewHolder.refundOrderLayout.setVisibility(View.VISIBLE);
                //展示收款
                viewHolder.cashLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.cFF9A02));
                viewHolder.designerLayout.setVisibility(View.VISIBLE);
                viewHolder.applyFailedLayout.setVisibility(View.GONE);
                //不展示缴款
                viewHolder.paymentLayout.setVisibility(View.GONE);
                //不展示收款
                viewHolder.cashLayout.setVisibility(View.GONE);
                //不展示退款
                viewHolder.refundOrderLayout.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.c_d8d8d8));
                viewHolder.designerLayout.setVisibility(View.VISIBLE);
                viewHolder.applyFailedLayout.setVisibility(View.GONE);

                //不展示缴款
                viewHolder.paymentLayout.setVisibility(View.GONE);
                //不展示退款
                viewHolder.refundOrderLayout.setVisibility(View.GONE);
                //不展示收款
                viewHolder.cashLayout.setVisibility(View.GONE);
                break;
            // Any status outside 0 to 5 gets the c_d8d8d8 colour, with the designer row shown and
            // the apply-failed, payment, refund and cash rows hidden.
            default:
                viewHolder.designerLayout.setVisibility(View.VISIBLE);
                viewHolder.applyFailedLayout.setVisibility(View.GONE);
                //其他状态，不展示缴款
                viewHolder.paymentLayout.setVisibility(View.GONE);
                //其他状态，不展示退款
                viewHolder.refundOrderLayout.setVisibility(View.GONE);
                //其他状态，不展示收款
                viewHolder.cashLayout.setVisibility(View.GONE);
                viewHolder.tvProjectStatus.setTextColor(ContextCompat.getColor(context, R.color.c_d8d8d8));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is read fresh on each call, so the count follows
        // changes to the caller's list.
        return projects.size();
    }


    /**
     * Looks up every row view once at construction, so binding never searches the view tree. Each
     * id must exist in item_consumer_project_list, because a missing id leaves a null field that
     * onBindViewHolder would dereference.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        //工单编号
        TextView tvProjectNumber;
        // 预约时间
        TextView tvBespokeTime;
        // 项目类型
        TextView tvProjectType;
        // 业主姓名
        TextView tvOwnerName;
        // 业主电话
        TextView tvOwnerPhone;
        //项目地址
        TextView tvAddress;
        //订单状态
        TextView tvProjectStatus;
        //点击订单详情
        View projectDetailLayout;
        //设计师头像 姓名
        LinearLayout designerLayout;
        TextView tvDesignerName;
        PolygonImageView designerImage;
        // 设计师详情, 联系设计师
        CardView projectDesignerLayout;
        TextView tvContactDesigner;

        //报名失败的原因
        LinearLayout applyFailedLayout;
        TextView tvApplyFailedReason;

        //缴款信息
        RelativeLayout paymentLayout;
        TextView tvPaid;
        TextView tvPayDetail;
        TextView tvPay;
        //退款
        LinearLayout refundOrderLayout;
        TextView tvRefundTitle;
        TextView tvRefundText;
        TextView tvRefundDetail;

        //可提现金额
        LinearLayout cashLayout;
        TextView tvCashText;
        LinearLayout cashedLayout;
        TextView tvCash;
        //提现
        TextView tvDrawCash;
        TextView tvDrawCashDetail;

        LinearLayout detailLayout;


        public ProjectViewHolder(View itemView) {
            super(itemView);
            tvProjectNumber = findView(R.id.tv_consumer_project_number);
            tvBespokeTime = findView(R.id.tv_bespoke_time);
            tvProjectType = findView(R.id.tv_consumer_project_type);
            tvOwnerName = findView(R.id.tv_consumer_project_owner_name);
            tvOwnerPhone = findView(R.id.tv_consumer_project_owner_phone);
            tvAddress = findView(R.id.tv_consumer_project_address);
            tvProjectStatus = findView(R.id.tv_project_status);
            projectDetailLayout = findView(R.id.item_project_detail_layout);

            designerLayout = findView(R.id.layout_consumer_project_designer);
            tvDesignerName = findView(R.id.designer_name);
            designerImage = findView(R.id.designer_image);
            //联系设计师
            projectDesignerLayout = findView(R.id.project_designer_layout);
            tvContactDesigner = findView(R.id.contact_designer);

            applyFailedLayout = findView(R.id.layout_consumer_project_apply_failed);
            tvApplyFailedReason = findView(R.id.tv_apply_failed_reason);

            // 缴款
            paymentLayout = findView(R.id.layout_consumer_project_payment);
            tvPaid = findView(R.id.tv_consumer_project_paid);
            tvPayDetail = findView(R.id.tv_consumer_project_pay_detail);
            tvPay = findView(R.id.tv_consumer_project_pay);

            //退款
            refundOrderLayout = findView(R.id.layout_consumer_project_refund_order);
            tvRefundTitle = findView(R.id.tv_consumer_project_refund_title);
            tvRefundText = findView(R.id.tv_consumer_project_refund_text);
            tvRefundDetail = findView(R.id.tv_consumer_project_refund_detail);

            //收款
            cashLayout = findView(R.id.layout_consumer_project_cash);
            tvCashText = findView(R.id.tv_consumer_project_cash_text);
            cashedLayout = findView(R.id.layout_consumer_project_cashed);
            tvCash = findView(R.id.tv_consumer_project_cash);
            tvDrawCash = findView(R.id.tv_consumer_project_draw_cash);
            tvDrawCashDetail = findView(R.id.tv_consumer_project_draw_cash_detail);

            //订单详情
            detailLayout = findView(R.id.layout_consumer_project_detail);

        }

        /**
         * Unchecked generic cast: the type of the field being assigned chooses T, so a wrong
         * pairing of id and view type fails with ClassCastException at the assignment rather than
         * inside this method.
         */
        private <T> T findView(int resId) {
            if (itemView == null) {
                return null;
            }

            return (T) itemView.findViewById(resId);
        }

    }


    /**
     * Replaces any earlier listener; rows already bound use the new one on their next tap, because
     * the handlers read this field when clicked.
     */
    public void setListener(ProjectActionListener listener) {
        this.listener = listener;
    }


    /* 订单列表点击事件的回调 */
    public interface ProjectActionListener {
        /**
         * 点击缴费按钮.
         *
         * @param containsFirstFee true--订单包含首付款且未缴; false--其他
         */
        void onPayClick(String orderNumber, double price, boolean containsFirstFee);

        /**
         * 点击提现按钮.
         *
         * @param feeType     费用类型
         */
        void onDrawCashClick(String orderNumber, String feeType);

    }
}

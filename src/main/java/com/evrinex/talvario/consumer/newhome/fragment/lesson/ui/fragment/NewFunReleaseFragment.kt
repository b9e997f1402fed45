/*
 * Shows released lessons as a swipeable pager of video pages with a row of dots beneath it. The
 * presenter is created in initView and asked for lessons right away when the stored
 * "hasLessonType" flag is set, and again whenever a NoticeMsg.ReleaseMsg arrives on the main
 * thread. Its resultBack callback hands the list to NewReleaseAdapter, which builds one
 * ReleaseVideoFragment per lesson, and then rebuilds the dots to match. Swiping to a page selects
 * its dot and releases every playing video.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.ReleaseModel
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg
import com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter.ReleaseLessonPresenter
import com.evrinex.talvario.shared.components.common.utility.SPUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_lesson_newrelease.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewFunReleaseFragment : BaseFragment(), ReleaseModel.Model {

    /**
     * Drawables for an unselected and a selected dot; changeByPager swaps each dot between these
     * two.
     */
    private var imageNormal = R.drawable.abc_oval_black
    private var imageSelect = R.drawable.abc_oval_white

    private var adapter: NewReleaseAdapter? = null
    private var presenter: ReleaseModel.Presenter? = null

    override fun getLayoutResId() = R.layout.fragment_lesson_newrelease

    override fun initView() {
        EventBus.getDefault().register(this)
        // childFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        adapter = NewReleaseAdapter(childFragmentManager)
        viewPager.adapter = adapter
        presenter = ReleaseLessonPresenter(activity, this)
        // Without the stored flag no request is made here, so the pager stays empty until a
        // ReleaseMsg event arrives.
        var isSelectType = SPUtils.readBoolean("hasLessonType", false)
        if (isSelectType) {
            var id = SPUtils.readInt("xgn")
            presenter!!.getReleaseLesson(id)
        }
        // Keeps one page on each side of the current one alive; FragmentStatePagerAdapter destroys
        // pages farther away and keeps only their saved state.
        viewPager.offscreenPageLimit = 1
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                changeByPager(position)
                // Stops any video started on the previous page once the user lands on a new one.
                GSYVideoManager.releaseAllVideos()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: NoticeMsg.ReleaseMsg) {
        // Requests lessons for the type id carried by the event; resultBack then replaces the
        // pages and dots.
        presenter!!.getReleaseLesson(msg.typeId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun resultBack(bean: LessonsEntity) {
        var list = bean.posts
        adapter!!.refreshData(list)
        // size must be set before noticeCursor runs, because changeByPager loops over this field,
        // not over the parameter.
        size = list?.size ?: 0
        noticeCursor(size)
    }

    /**
     * Count of dots currently in cursor; changeByPager casts each child up to this count, so it
     * must match the views noticeCursor added.
     */
    private var size = 0
    /**
     * Rebuilds the dots from scratch: for example, 3 lessons give 3 unselected dots, and then the
     * first dot is marked selected to match page 0.
     */
    private fun noticeCursor(size: Int) {
        /*添加小圆点*/
        cursor.removeAllViews()
        var i = 0
        while (i < size) {
            var imageView = createCursor()
            imageView.setBackgroundResource(imageNormal)
            cursor.addView(imageView)
            i++
        }
        changeByPager(0)
    }

    /**
     * Each dot is a bare ImageView whose look comes from the background that the caller sets.
     */
    private fun createCursor(): ImageView {
        var imageView = ImageView(activity)
//定义圆点的大小
        var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
//设置圆点左右的间距
        layoutParams.setMargins(6, 0, 6, 0) //4个参数按顺序分别是左上右下
        // WRAP_CONTENT, so the dot size comes from the drawable; the 6 margins are raw pixels,
        // not dp.
        imageView.setLayoutParams(layoutParams)
        return imageView
    }

    /**
     * 设置页导航栏状态
     */
    private fun changeByPager(position: Int) {
        // Only the dot at position gets the selected drawable and all others are reset; for
        // example, position 2 of 4 selects the third dot and clears dots 0, 1 and 3.
        var j = 0
        while (j < size) {
            if (j == position) {
                (cursor.getChildAt(j) as ImageView).setBackgroundResource(imageSelect)
            } else {
                (cursor.getChildAt(j) as ImageView).setBackgroundResource(imageNormal)
            }
            j++
        }
    }

    /**
     * The page count follows the last list given to refreshData; before the first call it reports
     * zero pages.
     */
    class NewReleaseAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private var list: List<Lesson>? = null

        fun refreshData(list: List<Lesson>) {
            this.list = list
            // Makes the ViewPager read getCount again for the new list.
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): Fragment {
            // ViewPager asks only for positions below getCount, which is zero while list is unset.
            return ReleaseVideoFragment.newInstance(list!!.get(position))
        }

        override fun getCount() = list?.size ?: 0

    }
}

package com.evrinex.talvario.shared.components.nodeprocess.utility;

import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.nodeprocess.entity.Holiday;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton for working-day arithmetic against the Holiday set through setHoliday.
 * isWorkDay, and every method that calls it, needs that set first.
 */
public class HolidayUtils {
    /**
     * 86,400,000 ms. This fits in an int, so it can be passed straight to
     * dateByAddingTimeInterval.
     */
    public static final int ONE_DAY_MILLIS = 24 * 3600 * 1000;
    private Holiday mHoliday;

    private HolidayUtils() {

    }

    public static HolidayUtils getInstance() {
        return HolidayHolder.INSTANCE;
    }

    /**
     * Holder idiom: class initialization creates the instance lazily and thread-safely on the
     * first getInstance call.
     */
    private static class HolidayHolder {
        private static final HolidayUtils INSTANCE = new HolidayUtils();
    }

    public void setHoliday(Holiday holiday) {
        this.mHoliday = holiday;
    }

    public Holiday getHoliday() {
        return mHoliday;
    }

    /**
     * Moves a task by spacingTimeInterval in whole days, landing each step on a working day, then
     * recomputes completion so the task keeps its count of working days. When touchTaskName
     * matches the task name, the task is instead pinned to touchDate, ending at the last second of
     * that day.
     */
    public void updateTask(String touchTaskName, Task task, long spacingTimeInterval, String touchDate) {
        if (task == null || !StringUtils.isEquals(touchTaskName, task.getName())) {
            // Measured before the start moves, so the working-day length comes from the original
            // dates.
            long taskInterval = getTaskInterval(task);
            Date taskStartDate = DateUtil.iso8601ToDate(task.getSortTime().getStart());
            boolean isIntervalValid;
            if (spacingTimeInterval > 0) {
                // Division truncates toward zero, so partial days are dropped: 36 hours moves one
                // day and 12 hours moves none.
                for (int dayIndex = 0; dayIndex < spacingTimeInterval / ONE_DAY_MILLIS; dayIndex++) {
                    // 在开始时间上先加一天
                    taskStartDate = dateByAddingTimeInterval(taskStartDate, ONE_DAY_MILLIS);
                    // 考虑是否是工作日
                    isIntervalValid = true;
                    // Each counted day skips past non-working days. Moving 2 days from a Friday
                    // lands on Tuesday when the weekend is not worked.
                    while (isIntervalValid) {
                        if (isWorkDay(taskStartDate)) {
                            isIntervalValid = false;
                        } else {
                            taskStartDate = dateByAddingTimeInterval(taskStartDate, ONE_DAY_MILLIS);
                        }
                    }
                }

            } else {
                // Mirror of the forward loop. With an interval of zero neither loop runs and the
                // start stays as it was.
                for (int dayIndex = 0; dayIndex > spacingTimeInterval / ONE_DAY_MILLIS; dayIndex--) {
                    // 在开始时间上先减一天
                    taskStartDate = dateByAddingTimeInterval(taskStartDate, -ONE_DAY_MILLIS);
                    // 考虑是不是工作日
                    isIntervalValid = true;   //  标示是否仍需寻找工作日
                    while (isIntervalValid) {
                        if (isWorkDay(taskStartDate)) {
                            isIntervalValid = false;
                        } else {
                            taskStartDate = dateByAddingTimeInterval(taskStartDate, -ONE_DAY_MILLIS);
                        }
                    }
                }
            }
            task.getSortTime().setStart(DateUtil.dateToIso8601(taskStartDate));
            // 加总天数，算出结束时间
            String copyStart = task.getSortTime().getStart();

            Date completeDate = DateUtil.iso8601ToDate(task.getSortTime().getStart());
            // Completion is the new start plus taskInterval working days, skipping non-working
            // days. A task with no working days ends on its start.
            for (int dayIndex = 1; dayIndex <= taskInterval / ONE_DAY_MILLIS; dayIndex++) {
                completeDate = dateByAddingTimeInterval(completeDate, ONE_DAY_MILLIS);
                isIntervalValid = true;
                while (isIntervalValid) {
                    if (isWorkDay(completeDate)) {
                        isIntervalValid = false;
                    } else {
                        completeDate = dateByAddingTimeInterval(completeDate, ONE_DAY_MILLIS);
                    }
                }
            }
            // 如果开始时间和结束时间为同一天,结束时间就是开始时间
            String newCompleteDate;
            if (DateUtil.isSameDay(completeDate, DateUtil.iso8601ToDate(copyStart))) {
                newCompleteDate = copyStart;
            } else {
                newCompleteDate = DateUtil.dateToIso8601(completeDate);
            }
            task.getSortTime().setStart(copyStart);
            task.getSortTime().setCompletion(newCompleteDate);
        } else {
            task.getSortTime().setStart(DateUtil.dateToIso8601(DateUtil.iso8601ToDate(touchDate)));
            task.getSortTime().setCompletion(DateUtil.dateToIso8601(getEndOfDay(DateUtil.iso8601ToDate(touchDate))));
            task.getPlanningTime().setStart(DateUtil.dateToIso8601(DateUtil.iso8601ToDate(touchDate)));
            task.getPlanningTime().setCompletion(DateUtil.dateToIso8601(getEndOfDay(DateUtil.iso8601ToDate(touchDate))));
        }
    }

    public boolean isWorkDay(Date currentDate) {
        List<String> holidays = mHoliday.holidays;
        List<String> weekWorks = mHoliday.weekWorks;
        List<Date> holidaysDate = getIso8601ToDate(holidays);
        List<Date> weekWorksDate = getIso8601ToDate(weekWorks);
        // Holidays override weekend work days, and a Saturday or Sunday counts only when it is
        // listed in weekWorks. List.contains uses Date.equals, so a date matches only at the exact
        // same millisecond as a parsed entry.
        return !holidaysDate.contains(currentDate) && (!DateUtil.isSatOrSun(currentDate) || weekWorksDate.contains(currentDate));
    }

    /**
     * Counts working days in (start, completion] and returns them as milliseconds. The start day
     * itself is not counted, and a span shorter than one day gives 0.
     */
    public long getTaskInterval(Task task) {
        long realInterval = 0;
        Date completeDate = DateUtil.iso8601ToDate(task.getSortTime().getStart());
        long taskPlanInterval = DateUtil.iso8601ToDate(task.getSortTime().getCompletion()).getTime() - DateUtil.iso8601ToDate(task.getSortTime().getStart()).getTime();
        for (int dayIndex = 1; dayIndex <= taskPlanInterval / ONE_DAY_MILLIS; dayIndex++) {
            completeDate = dateByAddingTimeInterval(completeDate, ONE_DAY_MILLIS);
            if (isWorkDay(completeDate)) {
                realInterval += ONE_DAY_MILLIS;
            }
        }
        return realInterval;
    }

    /**
     * Positive days count working days after startDate. Negative days count backwards starting
     * with startDate itself and return a negative value. Zero returns 0.
     */
    public long getIntervalWithStartDate(String startDate, long days) {
        long realInterval = 0;
        Date date = DateUtil.iso8601ToDate(startDate);
        if (days > 0) {
            for (int dayIndex = 1; dayIndex <= days; dayIndex++) {
                date = dateByAddingTimeInterval(date, ONE_DAY_MILLIS);
                if (isWorkDay(date)) {
                    realInterval += ONE_DAY_MILLIS;
                }
            }
        } else {
            for (int dayIndex = -1; dayIndex >= days; dayIndex--) {
                if (isWorkDay(date)) {
                    realInterval -= ONE_DAY_MILLIS;
                }
                date = dateByAddingTimeInterval(date, -ONE_DAY_MILLIS);
            }
        }
        return realInterval;
    }

    /**
     * The interval is in milliseconds; pass ±ONE_DAY_MILLIS for one day.
     */
    private Date dateByAddingTimeInterval(Date date, int dayTimeInterval) {
        return new Date(date.getTime() + dayTimeInterval);
    }

    private List<Date> getIso8601ToDate(List<String> holidays) {
        List<Date> dates = new ArrayList<>();
        for (String holiday : holidays) {
            dates.add(DateUtil.iso8601ToDate(holiday));
        }
        return dates;
    }

    // 获取当前这天的最后一秒
    private Date getEndOfDay(Date date) {
        // One day minus one second, giving 23:59:59 when date is at midnight.
        return dateByAddingTimeInterval(date, 24 * 3600 * 1000 - 1000);
    }
}

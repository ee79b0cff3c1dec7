package com.evneno.shxt.view.calendar.theme;

/**
 * 样式接口：日期区域颜色、大小设置
 */

public interface IDayTheme {
    /**
     * Every value is a plain int, including smoothMode, even though its comment describes a yes/no
     * setting.
     */
    int colorSelectDay();        // 选中日期字体颜色

    int colorToday();            // 今日字体颜色

    int colorSelectBG();            // 选中日期背景颜色

    int colorWork();                // 工作日字体颜色

    int colorRest();                // 休息日字体颜色

    int colorDesc();                // 节假字体颜色

    int colorLine();                // 日期分割线颜色

    int colorDecor();                // 装饰点颜色

    int colorMonthView();            // 月视图背景颜色

    int colorWeekend();                // 周末字体颜色

    int colorWeekday();                // 非当前月工作日字体颜色

    int sizeDay();            // 日期大小

    int sizeDesc();        // 节日大小

    int sizeDecor();            // 装饰点大小

    int dateHeight();                // 日期Item高度

    int smoothMode();                // 是否滑动模式

}

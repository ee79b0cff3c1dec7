/*
 * Supplies week-header colors for weekday and weekend text, both lines and the background, plus
 * text and line sizes.
 */
package com.evneno.shxt.view.calendar.theme;

public interface IWeekTheme {

    int colorWeekday();                // 周标题颜色

    int colorWeekend();                // 周末文字颜色

    int colorBottomLine();

    int colorTopLinen();

    int colorWeekView();            // 背景颜色

    int sizeText();        // 文字尺寸

    int sizeLine();                // 线条大小

}

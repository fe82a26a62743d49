/*
 * Immutable EventBus event carrying one report category label from TotalReportFragment to
 * DetailReportFragment; toString labels the title as name.
 */
package com.example.xhc.zijidedian.view.fragment.accuse;

public class ReportTitle {
    public ReportTitle(String title) {
        this.title = title;
    }

    private String title;

    public String getTitle() {
        return title;
    }


    @Override
    public String toString() {
        return "ReportTitle{" +
                "name='" + title + '\'' +
                '}';
    }
}

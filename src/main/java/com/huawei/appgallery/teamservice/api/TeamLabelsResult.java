/*
 * Label query result: a list of TeamTemlateLabel on top of TeamResult's code and description.
 */
package com.huawei.appgallery.teamservice.api;

import java.util.List;

public interface TeamLabelsResult extends TeamResult {
    List<TeamTemlateLabel> getTemplateLabels();

    void setTemplateLabels(List<TeamTemlateLabel> teamLabelsBean);

}

/*
 * Holds eight lists of search beans named first through eighth. Each list has a plain getter and
 * setter with no copying, validation or default value.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.search.SNSSearchBean;

import java.util.List;

public class SearchResultHolder {
    /**
     * The fields are declared in alphabetical order, not ordinal order, and each stays null until
     * its setter runs.
     */
    private List<SNSSearchBean> eighthBeans;
    private List<SNSSearchBean> fifthBeans;
    private List<SNSSearchBean> firstBeans;
    private List<SNSSearchBean> fourthBeans;
    private List<SNSSearchBean> secondBeans;
    private List<SNSSearchBean> seventhBeans;
    private List<SNSSearchBean> sixthBeans;
    private List<SNSSearchBean> thirdBeans;

    /**
     * Getters return the stored list reference itself, so any change a caller makes to the list is
     * seen by every other holder of that list.
     */
    public List<SNSSearchBean> getThirdBeans() {
        return thirdBeans;
    }

    /**
     * Setters accept null and replace the previous list outright without merging it.
     */
    public void setThirdBeans(List<SNSSearchBean> beans) {
        thirdBeans = beans;
    }

    public List<SNSSearchBean> getSecondBeans() {
        return secondBeans;
    }

    public void setSecondBeans(List<SNSSearchBean> beans) {
        secondBeans = beans;
    }

    public List<SNSSearchBean> getSeventhBeans() {
        return seventhBeans;
    }

    public void setSeventhBeans(List<SNSSearchBean> beans) {
        seventhBeans = beans;
    }

    public List<SNSSearchBean> getFourthBeans() {
        return fourthBeans;
    }

    public void setFourthBeans(List<SNSSearchBean> beans) {
        fourthBeans = beans;
    }

    public List<SNSSearchBean> getSixthBeans() {
        return sixthBeans;
    }

    public void setSixthBeans(List<SNSSearchBean> beans) {
        sixthBeans = beans;
    }

    public List<SNSSearchBean> getEighthBeans() {
        return eighthBeans;
    }

    public void setEighthBeans(List<SNSSearchBean> beans) {
        eighthBeans = beans;
    }

    public List<SNSSearchBean> getFifthBeans() {
        return fifthBeans;
    }

    public void setFifthBeans(List<SNSSearchBean> beans) {
        fifthBeans = beans;
    }

    public List<SNSSearchBean> getFirstBeans() {
        return firstBeans;
    }

    public void setFirstBeans(List<SNSSearchBean> beans) {
        firstBeans = beans;
    }
}

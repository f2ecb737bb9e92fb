/*
 * Model for one event with several betting options, the user's applies on them, link and landing
 * data and payout ratios. calculateData derives the event totals, each option's whole-number share
 * of all bets and each option's myVote from the applies, and writes them back into the same option
 * objects. The values read through those getters are the results of the last calculateData call,
 * so it has to run after eventOptions is set and again after either list changes.
 */
package com.almemex.prophetell.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Event {

    private String applyEndTime;
    private double award;
    private String contentType;
    private String cover;
    private String id;
    private String landingId;
    private String landingUrl;
    private String linkName;
    private String linkTitle;
    private String linkUrl;
    private double ownerRatio;
    private double platformRatio;
    private String resultOptionId;
    private int status;
    private String title;
    private int totalBets;
    private int totalUsers;
    private int landingType;
    private int subLink;

    /**
     * eventApplys may be null or empty, but calculateData reads eventOptions without a null check.
     */
    private List<EventApply> eventApplys;
    private List<EventOption> eventOptions;

    /**
     * eventOptions must be non-null. Totals and myVote are rebuilt from the options and applies on
     * every call, overwriting any values received with the event.
     */
    public void calculateData(){

        // Totals start from zero on each run, so calling calculateData twice gives the same result
        // rather than doubling the sums.
        totalBets = 0;
        totalUsers = 0;
        int sum = 0;

        // Maps each option id to its list index so every apply can find its option; with duplicate
        // ids the later index wins.
        Map<String, Integer> options = new HashMap<>();

        for (int i = 0; i < eventOptions.size(); i++) {
            EventOption eventOption = eventOptions.get(i);
            // totalBets is an int, so the compound addition casts each step back to int: 2 + 1.5
            // stores 3, dropping the fraction.
            totalBets += eventOption.getTotalBets();
            totalUsers += eventOption.getTotalUsers();
            options.put(eventOption.getId(), i);
            // myVote is cleared here before the applies are summed below, so sums from an earlier
            // run don't carry over.
            eventOption.setMyVote(0);
        }

        for (EventOption eventOption : eventOptions){

            // With no bets at all, ratios are not written and keep any earlier value, and sum
            // stays 0 so the correction below is skipped.
            if (totalBets != 0){
                // 100 times the option's double bets over the total is a double division;
                // Math.round returns a long, cast to int. Example: bets 1, 1, 1 give 33.33 each,
                // rounded to 33, sum 99.
                int ratio = (int) Math.round(100 * eventOption.getTotalBets() / totalBets);
                eventOption.setRatio(ratio);
                sum += ratio;
            }
        }

        // 四舍五入后总和不为100时，把差值补到第一个占比大于25的选项上
        if (sum != 100 && sum != 0){

            for (EventOption eventOption : eventOptions){

                int ratio = eventOption.getRatio();

                // Example: ratios 33, 33, 33 with sum 99 give the first option 100 - 99 + 33 = 34.
                // If no ratio exceeds 25, such as seven equal options at 14 each summing to 98,
                // the total stays off 100.
                if (ratio > 25){

                    int newRatio = 100 - sum + ratio;
                    eventOption.setRatio(newRatio);

                    break;
                }
            }
        }

        if (eventApplys != null && eventApplys.size() > 0){

            for (EventApply eventApply : eventApplys){

                // An apply whose optionId matches no option makes get return null, and unboxing
                // that to int throws NullPointerException.
                int index = options.get(eventApply.getOptionId());

                double vote = eventOptions.get(index).getMyVote();

                // Applies on the same option add up: bets of 5 and 3 leave that option's myVote at
                // 8.
                vote += eventApply.getBets();

                eventOptions.get(index).setMyVote(vote);
            }
        }
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public double getAward() {
        return award;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public List<EventApply> getEventApplys() {
        return eventApplys;
    }

    public List<EventOption> getEventOptions() {
        return eventOptions;
    }

    public String getId() {
        return id;
    }

    public String getLandingId() {
        return landingId;
    }

    public int getLandingType() {
        return landingType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public double getOwnerRatio() {
        return ownerRatio;
    }

    public double getPlatformRatio() {
        return platformRatio;
    }

    public String getResultOptionId() {
        return resultOptionId;
    }

    public int getStatus() {
        return status;
    }

    public int getSubLink() {
        return subLink;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalBets() {
        return totalBets;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setAward(double award) {
        this.award = award;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEventApplys(List<EventApply> eventApplys) {
        this.eventApplys = eventApplys;
    }

    public void setEventOptions(List<EventOption> eventOptions) {
        this.eventOptions = eventOptions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandingId(String landingId) {
        this.landingId = landingId;
    }

    public void setLandingType(int landingType) {
        this.landingType = landingType;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOwnerRatio(double ownerRatio) {
        this.ownerRatio = ownerRatio;
    }

    public void setPlatformRatio(double platformRatio) {
        this.platformRatio = platformRatio;
    }

    public void setResultOptionId(String resultOptionId) {
        this.resultOptionId = resultOptionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubLink(int subLink) {
        this.subLink = subLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

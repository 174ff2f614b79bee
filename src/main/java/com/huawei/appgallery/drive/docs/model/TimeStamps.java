/*
 * Immutable start time, end time and duration, built through the nested Builder; any value not set
 * on the builder stays 0.
 */
package com.huawei.appgallery.drive.docs.model;

public class TimeStamps {
    private long duration;
    private long startTime;
    private long endTime;

    public TimeStamps(Builder builder) {
         this.startTime = builder.startTime;
         this.endTime = builder.endTime;
         // The duration is copied as given and never derived from start and end, so the three
         // values can disagree.
         this.duration = builder.duration;
    }


   public static class Builder {
       private long duration;
       private long startTime;
       private long endTime;


       public Builder setDuration(long duration){
           this.duration = duration;
           return this;
       }

       /**
        * The setters may be called in any order before build, and the builder can be reused to
        * build more instances.
        */
       public TimeStamps build(){
           return new TimeStamps(this);
       }

       public Builder setStartTime(long startTime){
           this.startTime = startTime;
           return this;
       }

       public Builder setEndTime(long endTime){
           this.endTime = endTime;
           return this;
       }

   }

    public long getDuration() {
        return duration;
    }
    public long getStartTime() {
        return startTime;
    }
    public long getEndTime(){
        return endTime;
    }
}

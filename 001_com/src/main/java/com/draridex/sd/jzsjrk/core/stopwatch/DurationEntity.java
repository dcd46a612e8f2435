/*
 * Holds a loading time and a preparation time, both starting at zero and set from millisecond
 * counts.
 */
package com.draridex.sd.jzsjrk.core.stopwatch;

import java.time.Duration;

public class DurationEntity {
 private Duration loadingTime = Duration.ZERO;
 private Duration preparationTime = Duration.ZERO;

 public Duration getLoadingTime() {
  return loadingTime;
 }

 /**
  * Replaces the stored value rather than adding to it; a negative count gives a negative Duration.
  */
 public void setLoadingTime(long timeInMS) {
  this.loadingTime = Duration.ofMillis(timeInMS);
 }

 public Duration getPreparationTime() {
  return preparationTime;
 }

 public void setPreparationTime(long timeInMS) {
  this.preparationTime =  Duration.ofMillis(timeInMS);
 }

}

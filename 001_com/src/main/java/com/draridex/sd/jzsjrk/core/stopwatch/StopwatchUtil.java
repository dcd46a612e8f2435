/*
 * Shows timing with a Guava Stopwatch. main times a loop of 1000 prints and stores the elapsed
 * milliseconds in a DurationEntity. It then starts a new watch and records its almost immediate
 * reading as the preparation time.
 */
package com.draridex.sd.jzsjrk.core.stopwatch;

import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopwatchUtil {
    private static Logger logger = LoggerFactory.getLogger(StopwatchUtil.class);

    public  int totalTime = 0;

    public static void main(String[] args) {

        DurationEntity durationEntity = new DurationEntity();

        Stopwatch timer = Stopwatch.createStarted();
        for(int i = 0 ; i < 1000; i++){
            System.out.println("123");
        }
        durationEntity.setLoadingTime(timer.elapsed(TimeUnit.MILLISECONDS));
        logger.info("loading time {}",durationEntity.getLoadingTime().toMillis());

        // A fresh watch starts counting from zero, so the loading time is not included here.
        timer = Stopwatch.createStarted();
        durationEntity.setPreparationTime(timer.elapsed(TimeUnit.MILLISECONDS));
        // getSeconds truncates, so any preparation time under 1000 ms is logged as 0.
        logger.info("preparation time {}",durationEntity.getPreparationTime().getSeconds());

    }


}

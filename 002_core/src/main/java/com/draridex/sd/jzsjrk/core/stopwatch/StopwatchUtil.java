package com.draridex.sd.jzsjrk.core.stopwatch;

import com.google.common.base.Stopwatch;

import java.time.Duration;

/**
 * 计时器
 */
public class StopwatchUtil {
    public int totalTime = 0;

    static Stopwatch timer = new Stopwatch();
    public static void main(String[] args) {
        Duration runTime = Duration.ZERO;

        runTime = Duration.ZERO;
        long totalTimer = 0l;
        // This local timer shadows the static field, so only this instance is started and stopped
        // here.
        Stopwatch timer = new Stopwatch();
        timer.start();
        long timeInMS = timer.elapsedMillis();
        runTime = Duration.ofMillis(timeInMS);

        // Adding the duration to itself doubles it; getSeconds truncates, so 600 ms doubled gives
        // 1200 ms and prints 1.
        totalTimer = runTime.plus(runTime).getSeconds();

        System.out.println(totalTimer);

        timer.stop();
    }
}

package com.albetor.sdk.tools.speedtest;

import com.albetor.sdk.config.model.SpeedTestResult;
import com.albetor.sdk.proxy.agent2.MaaAgent;
import com.albetor.sdk.speedtest.SpeedTestTask;

/**
 * The node speed test, under the name the agent uses.
 */
public final class SpeedTester extends SpeedTestTask {
    public SpeedTester(MaaAgent agent, SpeedTestResult config) {
        super(agent, config);
    }
}

/*
 * ACRA factory that returns a new ErrorReportSender on every create call and ignores the context
 * and configuration it is given.
 */
package com.dalrofen.www.app.crash;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

/**
 * 上报奔溃信息 (Crash Report)
 */

public class CrashReporterFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return new ErrorReportSender();
    }
}

/*
 * Runs the system ping command as a child process and scrapes its output into a PingInfo. ping
 * builds the argument array with buildPingCommand, reads the output line by line, and appends each
 * line to the info's buffer before handing it to parsePingOutput. That parser fills in the ping
 * time, average time and packet loss rate, and the exit code then sets success. The process and
 * its readers are released in finally whatever the outcome.
 */
package com.huawei.hms.network.embedded;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * PingExecutor
 */
public class PingExecutor {
    /**
     * ping command with host
     *
     * @param ipAddr host
     * @param count ping count
     * @param deadline 超时时间
     * @param stringBuffer 多个ping请求返回值整合
     * @return ping网络请求的各种回调数据
     */
    public PingInfo ping(String ipAddr, int count, int deadline, StringBuffer stringBuffer) {
        PingInfo pingInfo = new PingInfo(ipAddr, count, deadline, stringBuffer);
        Process process = null;
        InputStream inputStream = null;
        Reader reader = null;
        Reader pingReader = null;
        String[] pingCommand = buildPingCommand(pingInfo);
        ProcessBuilder processBuilder = new ProcessBuilder(pingCommand);
        // Stderr is merged into stdout so a single reader drains both, and error text also reaches
        // the buffer and the parser.
        processBuilder.redirectErrorStream(true);
        try {
            process = processBuilder.start();
            inputStream = process.getInputStream();
            reader = new InputStreamReader(inputStream, Charset.forName("utf-8"));
            pingReader = new BufferedReader(reader);
            String line = null;
            while ((line = ((BufferedReader) pingReader).readLine()) != null) {
                appendLine(pingInfo.getStringBuffer(), line);
                parsePingOutput(line, pingInfo);
            }
            // The exit code is checked only after the output has been read to its end. A non-zero
            // code clears any ping time the parser stored from earlier lines.
            if (process.waitFor() == 0) {
                Logger.v("PingNet", "exec cmd success.");
                appendLine(pingInfo.getStringBuffer(), "exec cmd success.");
                pingInfo.setSuccess(true);
            } else {
                Logger.v("PingNet", "exec cmd fail.");
                appendLine(pingInfo.getStringBuffer(), "exec cmd fail.");
                pingInfo.setPingTime(null);
                pingInfo.setSuccess(false);
            }
            appendLine(pingInfo.getStringBuffer(), "exec finished.");
        } catch (IOException ioexception) {
            Logger.w("PingNet", "the ping has ioException:" + ioexception.getClass().getSimpleName());
        } catch (InterruptedException interruptedException) {
            Logger.w("PingNet", "the ping has interruptedException:" + interruptedException.getClass().getSimpleName());
            // Restores the interrupt flag that waitFor cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                // Kills the child process, so it does not outlive the call when reading or waiting
                // ended early.
                process.destroy();
            }

            IoUtils.closeSecure(inputStream);
            IoUtils.closeSecure(reader);
            IoUtils.closeSecure(pingReader);
        }

        return pingInfo;
    }

    /**
     * With a null buffer nothing is recorded, so callers may omit the buffer.
     */
    public static void appendLine(StringBuffer stringBuffer, String str) {
        if (stringBuffer != null) {
            stringBuffer.append(str);
            stringBuffer.append("\n");
        }

    }

    /**
     * 获取ping命令和字符串拼接
     *
     * @param pingInfo PingInfo实体类
     * @return ping命令的参数内容
     */
    public static String[] buildPingCommand(PingInfo pingInfo) {
        // For example, count 4, deadline 10 and host "example.com" give the arguments ping -c 4 -w
        // 10 example.com.
        return new String[] {"ping", "-c", String.valueOf(pingInfo.getCount()), "-w",
            String.valueOf(pingInfo.getDeadline()), pingInfo.getHost()};
    }

    /**
     * ping 网络链路返回值数据处理和解析
     *
     * @param output ping网络链路返回
     * @param pingInfo PingInfo实体类
     * @return PingInfo实体类
     */
    public static PingInfo parsePingOutput(String output, PingInfo pingInfo) {
        // This runs once per output line, so each reply line overwrites the previous one and the
        // last reply's time is kept.
        String pingTime = extractPingTime(output);
        if (pingTime != null) {
            pingInfo.setPingTime(pingTime);
            Logger.v("PingNet", "ping time:" + pingTime);
        }
        int index;
        int index2;
        // For "rtt min/avg/max/mdev = 10.123/12.456/15.789/1.234 ms", the first "/" at or after
        // index 20 is at 29 and the next "." is at 32. That yields "12", the integer part of the
        // average, stored as "12ms".
        if (output.contains("avg")) {
            index = output.indexOf("/", 20);
            index2 = output.indexOf(".", index);
            Logger.v("PingNet", "ping avg time:" + output.substring(index + 1, index2) + "ms");
            pingInfo.setAvgTime(output.substring(index + 1, index2) + "ms");
        }
        if (output.contains("packet loss")) {
            index = output.indexOf("%");
            // The characters between the preceding space and the first "%" are taken, so
            // "25% packet loss" yields "25".
            index2 = output.lastIndexOf(" ", index) + 1;
            Logger.v("PingNet", "packet loss rate:" + output.substring(index2, index));
            pingInfo.setPacketLossRate(output.substring(index2, index));
        }
        return pingInfo;
    }

    /**
     * 取最后一个包含"time="的行中"time="之后的内容
     *
     * @param output ping网络链路返回
     * @return ping时间，没有则为null
     */
    public static String extractPingTime(String output) {
        String pingTime = null;
        // The whole text after "time=" is kept, units included, so "64 bytes ... time=12.3 ms"
        // gives "12.3 ms". When several lines match, the last one wins.
        String[] outputStringList = output.split("\n");
        for (String s : outputStringList) {
            if (s.contains("time=")) {
                int index2 = s.indexOf("time=");
                pingTime = s.substring(index2 + "time=".length());
                Logger.v("PingNet", "the ping time is : " + pingTime);
            }
        }
        return pingTime;
    }
}

/*
 * Converts integer codes from a ProxyPolicy and config data into tunnel enums and HostInfo
 * settings. A RateTable parses a resize-rate spec and picks a rate for a screen resolution; its
 * static helpers also give MD5 and CRC32 hex strings. ConfigEntry holds one host's values, which
 * applyEntry copies onto a HostInfo. Subclasses supply loadBytes and getNames.
 */
package com.albetor.sdk.wspx;

import android.text.TextUtils;

import com.albetor.android.matoid.service.mtunnel.HostInfo;
import com.albetor.android.matoid.service.mtunnel.NetType;
import com.albetor.android.matoid.service.mtunnel.TunnelLevel;
import com.albetor.android.matoid.service.mtunnel.TunnelProtocol;
import com.albetor.android.matoid.service.mtunnel.TunnelStrategy;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.policy.ProxyPolicy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

public abstract class WspxConfig {
    /**
     * Empty or null spec gives 100. Otherwise the larger screen side is matched: "1920,80;1280,90"
     * with 1080x2340 uses 2340 and returns 80. A malformed spec throws out of RateTable's
     * constructor.
     */
    protected static int resolveResizeRate(String resizeRate, int screenWidth, int screenHeight) {
        if (TextUtils.isEmpty(resizeRate)) {
            Logger.debug("WSPX_SETTING", "resizeRate is empty");
            return 100;
        } else {
            int resolution = Math.max(screenWidth, screenHeight);
            Logger.debug("WSPX_SETTING", MessageFormat.format("display (width,hgitht) = ({0},{1})", screenWidth, screenHeight));
            RateTable table = new RateTable(resizeRate);
            int rate = table.rateFor(resolution);
            Logger.debug("WSPX_SETTING", MessageFormat.format("resizeRate: {0}, resolution: {1}, rate: {2}", resizeRate, resolution, rate));
            return rate;
        }
    }

    /**
     * 0 is BASIC; 1 to 3 select LOW, MEDIUM or HIGH, or their BACKUP forms when backupFlag is set;
     * any other code is NONE.
     */
    protected static TunnelStrategy selectStrategy(int strategy, boolean backupFlag) {
        TunnelStrategy result;
        switch (strategy) {
            case 0:
                result = TunnelStrategy.BASIC;
                break;
            case 1:
                result = backupFlag ? TunnelStrategy.LOW_BACKUP : TunnelStrategy.LOW;
                break;
            case 2:
                result = backupFlag ? TunnelStrategy.MEDIUM_BACKUP : TunnelStrategy.MEDIUM;
                break;
            case 3:
                result = backupFlag ? TunnelStrategy.HIGH_BACKUP : TunnelStrategy.HIGH;
                break;
            default:
                result = TunnelStrategy.NONE;
        }

        return result;
    }

    /**
     * Proxy mode 3 gives NONE whatever the network type. Types 4 and 5 both map to 4G, and unknown
     * types fall back to WIFI.
     */
    protected static NetType toNetType(ProxyPolicy policy) {
        if (policy.getProxyMode() == 3) {
            return NetType.NONE;
        } else {
            switch (policy.getNetworkType()) {
                default:
                    return NetType.WIFI;
                case 1:
                    return NetType.WIFI;
                case 2:
                    return NetType.MOBILE_2G;
                case 3:
                    return NetType.MOBILE_3G;
                case 4:
                case 5:
                    return NetType.MOBILE_4G;
            }
        }
    }

    protected static void applyEntry(HostInfo hostInfo, WspxConfig.ConfigEntry entry) {
        hostInfo.setIp(entry.ip);
        hostInfo.setProtocol(entry.mode);
        hostInfo.setUrl(entry.url);
        hostInfo.setPort(entry.port);
        hostInfo.setStrategy(entry.strategy);
        hostInfo.setDomain(entry.domain);
        hostInfo.setRemark(entry.remark);
    }

    /**
     * A state of -1 leaves hostInfo untouched. A fixed level forces LOW before the mode is
     * checked.
     */
    protected static void applyTunnelState(HostInfo hostInfo, ProxyPolicy policy, int state) {
        if (-1 != state) {
            TunnelLevel level;
            if (policy.isLevelFixed()) {
                level = TunnelLevel.LOW;
            } else {
                switch (state) {
                    case 1:
                        level = TunnelLevel.MEDIUM;
                        break;
                    case 2:
                        level = TunnelLevel.HIGH;
                        break;
                    case 0:
                    default:
                        level = TunnelLevel.LOW;
                }
            }

            switch (policy.getProxyMode()) {
                // Mode 0 enables the tunnel for HIGH, or for any level when fallback mode is 2;
                // otherwise it disables it and clears the net type.
                case 0:
                    if (level == TunnelLevel.HIGH) {
                        hostInfo.setTunnelEnabled(true);
                        hostInfo.setLevel(level);
                    } else {
                        if (policy.getFallbackMode() == 2) {
                            hostInfo.setTunnelEnabled(true);
                            hostInfo.setLevel(level);
                        } else {
                            hostInfo.setTunnelEnabled(false);
                            hostInfo.setNetType(NetType.NONE);
                        }
                    }
                    break;
                case 1:
                    hostInfo.setTunnelEnabled(true);
                    hostInfo.setLevel(level);
                    break;
                // Other modes disable the tunnel without setting a level.
                default:
                    hostInfo.setTunnelEnabled(false);
            }

        }
    }

    /**
     * Same rule as proxy mode 0 in applyTunnelState, with the level given directly.
     */
    private static void applyStatus(TunnelLevel status, HostInfo hostInfo, ProxyPolicy policy) {
        if (status == TunnelLevel.HIGH) {
            hostInfo.setTunnelEnabled(true);
            hostInfo.setLevel(status);
        } else {
            if (policy.getFallbackMode() == 2) {
                hostInfo.setTunnelEnabled(true);
                hostInfo.setLevel(status);
            } else {
                hostInfo.setTunnelEnabled(false);
                hostInfo.setNetType(NetType.NONE);
            }
        }

    }

    protected static void onConfigure(ProxyPolicy policy, HostInfo hostInfo) {
    }

    private static void logSetting(String name, String value) {
        if (value == null) {
            Logger.info("WSPX_SETTING", name + "is null");
        } else {
            Logger.debug("WSPX_SETTING", name, value);
        }
    }

    /**
     * Flat index: 1 to 4 are the plain strategies, 5 to 7 the BACKUP forms; 0 and all other values
     * give NONE.
     */
    protected static TunnelStrategy toStrategyFromIndex(int strategy) {
        TunnelStrategy result;
        switch (strategy) {
            case 1:
                result = TunnelStrategy.BASIC;
                break;
            case 2:
                result = TunnelStrategy.LOW;
                break;
            case 3:
                result = TunnelStrategy.MEDIUM;
                break;
            case 4:
                result = TunnelStrategy.HIGH;
                break;
            case 5:
                result = TunnelStrategy.LOW_BACKUP;
                break;
            case 6:
                result = TunnelStrategy.MEDIUM_BACKUP;
                break;
            case 7:
                result = TunnelStrategy.HIGH_BACKUP;
                break;
            default:
                result = TunnelStrategy.NONE;
        }
        return result;
    }

    /**
     * Unknown states fall back to LOW.
     */
    private static TunnelLevel toTunnelLevel(int state) {
        TunnelLevel level = TunnelLevel.LOW;
        switch (state) {
            case 0:
                level = TunnelLevel.LOW;
                break;
            case 1:
                level = TunnelLevel.MEDIUM;
                break;
            case 2:
                level = TunnelLevel.HIGH;
                break;
            default:
                break;
        }

        return level;
    }

    /**
     * Codes outside 0 to 3 fall back to DEFAULT.
     */
    protected static TunnelProtocol toProtocol(int code) {
        TunnelProtocol protocol;
        switch (code) {
            case 0:
                protocol = TunnelProtocol.DEFAULT;
                break;
            case 1:
                protocol = TunnelProtocol.PRIMARY;
                break;
            case 2:
                protocol = TunnelProtocol.SECONDARY;
                break;
            case 3:
                protocol = TunnelProtocol.TERTIARY;
                break;
            default:
                protocol = TunnelProtocol.DEFAULT;
        }

        return protocol;
    }

    public abstract byte[] loadBytes(int code);

    public abstract String[] getNames();

    protected static void applyCode(int code) {
    }

    /**
     * Table of "resolution,rate" pairs separated by ';', sorted by descending resolution.
     */
    public static class RateTable {
        private List<WspxConfig.RateTable.RateStep> steps;

        private RateTable() {
        }

        public RateTable(String spec) {
            this.steps = new ArrayList<>();
            String[] pairs = spec.split(";");
            int count = pairs.length;

            for (int index = 0; index < count; ++index) {
                String pair = pairs[index];
                String[] parts = pair.split(",");
                WspxConfig.RateTable.RateStep step = new WspxConfig.RateTable.RateStep((byte) 0);
                step.threshold = Integer.valueOf(parts[0]);
                step.rate = Integer.valueOf(parts[1]);
                this.steps.add(step);
            }

            // Sorting by RateStep.compareTo puts the highest threshold first, which rateFor
            // depends on.
            Collections.sort(this.steps);
        }

        /**
         * MD5 of the UTF-8 bytes as 32 lowercase hex digits; null input returns null.
         */
        public static String hashString(String text) {
            if (text != null) {
                try {
                    text = hashBytes(text.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    text = null;
                }
            }

            return text;
        }

        public static String hashBytes(byte[] data) {
            String hash = null;
            if (data != null) {
                byte[] digest = md5(data);
                if (digest != null) {
                    hash = toHex(digest);
                }
            }

            return hash;
        }

        /**
         * Each byte becomes two hex digits, high nibble first. A negative byte is sign-extended,
         * but the mask keeps only four bits: 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA
         * and & 15 gives 0xA, so the output is "ab".
         */
        public static String toHex(byte[] data) {
            char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            int length = data.length;
            char[] chars = new char[length << 1];
            int index = 0;

            for (int pos = 0; index < length; ++index) {
                int value = data[index];
                int next = pos + 1;
                chars[pos] = digits[value >>> 4 & 15];
                pos = next + 1;
                chars[next] = digits[value & 15];
            }

            return new String(chars);
        }

        /**
         * Leading zeros are not padded, so a checksum of 0x0000ABCD comes out as "abcd".
         */
        public static String crc32Hex(byte[] data) {
            CRC32 crc = new CRC32();
            crc.update(data);
            return Long.toHexString(crc.getValue());
        }

        /**
         * Returns null when MD5 is unavailable, which hashBytes passes on as null.
         */
        public static byte[] md5(byte[] data) {
            byte[] digest = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data);
                digest = md.digest();
            } catch (NoSuchAlgorithmException e) {
                Logger.debug("md5", e);
            }

            return digest;
        }

        /**
         * Returns the rate of the first step, in descending threshold order, whose threshold the
         * resolution reaches, or 100 when none does. With steps 1920→80 and 1280→90: 2000 gives
         * 80, 1500 gives 90 and 1000 gives 100.
         */
        public final int rateFor(int resolution) {
            int rate = 100;
            int size = this.steps.size();

            for (int index = 0; index < size; ++index) {
                RateStep step = this.steps.get(index);
                if (resolution >= step.threshold) {
                    rate = step.rate;
                    break;
                }
            }

            return rate;
        }

        /**
         * One "threshold,rate" pair; ordering is by descending threshold, and equal thresholds
         * compare as 0.
         */
        final static class RateStep implements Comparable {
            public int threshold;
            public int rate;

            private RateStep() {
            }

            private int compareEntries(WspxConfig.RateTable.RateStep other) {
                return this.threshold > other.threshold ? -1 : (this.threshold < other.threshold ? 1 : 0);
            }

            @Override
            public final int compareTo(Object o) {
                WspxConfig.RateTable.RateStep other = (WspxConfig.RateTable.RateStep) o;
                return this.threshold > other.threshold ? -1 : (this.threshold < other.threshold ? 1 : 0);
            }

            RateStep(byte unused) {
                this();
            }
        }
    }

    public static final class ConfigEntry {
        public String domain;
        public String ip;
        public String url;
        public String remark;
        public int port;
        public TunnelStrategy strategy;
        public TunnelProtocol mode;

        /**
         * String fields start empty rather than null, port at 0, with NONE strategy and DEFAULT
         * protocol, so applyEntry can copy them straight away.
         */
        public static WspxConfig.ConfigEntry create(String domain) {
            WspxConfig.ConfigEntry entry = new WspxConfig.ConfigEntry();
            entry.domain = domain;
            entry.ip = "";
            entry.url = "";
            entry.remark = "";
            entry.port = 0;
            entry.strategy = TunnelStrategy.NONE;
            entry.mode = TunnelProtocol.DEFAULT;
            return entry;
        }
    }
}

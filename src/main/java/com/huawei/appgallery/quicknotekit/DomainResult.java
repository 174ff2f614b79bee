/*
 * Holds one lookup answer: a source code and creation time set through setters, and a list of
 * Address entries built with Address.Builder. Addresses are only appended, and getAddresses
 * returns the list field itself, so changes made through it show in the result and in toString.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a domain lookup: where it came from, when it was made and the addresses found.
 */
public class DomainResult {
    private int source;
    private long createTime;
    private final List<Address> addresses = new ArrayList<>();

    public static class Address {
        private final String host;
        private final String ip;
        private final long ttl;

        /**
         * Copies the builder's values once, so later setter calls on the builder don't change an
         * address already built, and one builder can build several.
         */
        Address(Builder builder) {
            this.host = builder.host;
            this.ip = builder.ip;
            this.ttl = builder.ttl;
        }

        public String getHost() {
            return host;
        }

        public String getIp() {
            return ip;
        }

        public long getTtl() {
            return ttl;
        }

        @Override
        public String toString() {
            return host + "=" + ip + "(ttl " + ttl + ")";
        }

        public static class Builder {
            private String host;
            private String ip;
            /**
             * Stays 0 when setTtl is never called, and host and ip stay null.
             */
            private long ttl;

            public Builder setHost(String host) {
                this.host = host;
                return this;
            }

            public Builder setIp(String ip) {
                this.ip = ip;
                return this;
            }

            public Builder setTtl(long ttl) {
                this.ttl = ttl;
                return this;
            }

            public Address build() {
                return new Address(this);
            }
        }
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * No null or duplicate check, so the same address can appear twice.
     */
    public void addAddress(Address address) {
        addresses.add(address);
    }

    @Override
    public String toString() {
        return "DomainResult{source=" + source + ", createTime=" + createTime + ", addresses=" + addresses + "}";
    }
}

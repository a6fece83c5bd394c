/*
 * Stand-in for IBM MQ's client: the property names and values that MQClient sets on its factory.
 */
package com.ibm.msg.client.wmq

class WMQConstants {
    static final String WMQ_PROVIDER = 'wmq'
    static final String WMQ_HOST_NAME = 'hostName'
    static final String WMQ_PORT = 'port'
    static final String WMQ_CHANNEL = 'channel'
    static final String WMQ_CONNECTION_MODE = 'connectionMode'
    static final String WMQ_QUEUE_MANAGER = 'queueManager'
    static final int WMQ_CM_CLIENT = 1
}

/*
 * Stand-in for IBM MQ's client: a connection factory that keeps the properties set on it and
 * connects to the ActiveMQ broker at tcp://<WMQ_HOST_NAME>:<WMQ_PORT>, whose queues stand for MQ's.
 */
package com.ibm.msg.client.jms

import com.ibm.msg.client.wmq.WMQConstants
import org.apache.activemq.ActiveMQConnectionFactory

import javax.jms.Connection
import javax.jms.JMSException

class JmsConnectionFactory extends ActiveMQConnectionFactory {

    Map<String, Object> wmqProperties = [:]

    void setStringProperty(String name, String value) {
        wmqProperties.put(name, value)
    }

    void setIntProperty(String name, int value) {
        wmqProperties.put(name, value)
    }

    @Override
    Connection createConnection(String userName, String password) throws JMSException {
        setBrokerURL("tcp://${wmqProperties[WMQConstants.WMQ_HOST_NAME]}:${wmqProperties[WMQConstants.WMQ_PORT]}")
        return super.createConnection(userName, password)
    }
}

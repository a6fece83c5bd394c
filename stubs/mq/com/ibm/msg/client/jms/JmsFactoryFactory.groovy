/*
 * Stand-in for IBM MQ's client: hands out connection factories that connect to an ActiveMQ broker.
 */
package com.ibm.msg.client.jms

class JmsFactoryFactory {

    static JmsFactoryFactory getInstance(String provider) {
        return new JmsFactoryFactory()
    }

    JmsConnectionFactory createConnectionFactory() {
        return new JmsConnectionFactory()
    }
}

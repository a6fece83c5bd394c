/*
 * Sends and reads JMS text messages on IBM MQ for the emulator. All connection settings come from
 * the params map, keyed by the CMQ_* constants, so params must be set before any call. Each
 * sendText or getTexts call opens its own session through createSession, which builds the factory
 * through createFactory when none is passed. The session and its connection are closed before the
 * call returns, also when it throws.
 */
package msk.vio.emulator

import com.ibm.msg.client.jms.JmsConnectionFactory
import com.ibm.msg.client.jms.JmsFactoryFactory
import com.ibm.msg.client.wmq.WMQConstants

import javax.jms.Destination
import javax.jms.MessageConsumer
import javax.jms.MessageProducer
import javax.jms.Session
import javax.jms.TextMessage

class MQClient {


    /**
     * These constants are only lookup keys into params, not the settings themselves.
     */
    static Object CMQ_HOST = "CMQ_HOST"
    static Object CMQ_PORT ="CMQ_PORT"
    static Object CMQ_CHANNEL ="CMQ_CHANNEL"
    static Object CMQ_MANAGER ="CMQ_MANAGER"
    static Object CMQ_IN_DESTINATION ="CMQ_IN_DESTINATION"
    static Object CMQ_OUT_DESTINATION ="CMQ_OUT_DESTINATION"
    static Object CMQ_MCA ="CMQ_MCA"
    static Object CMQ_PWD ="CMQ_PWD"

    def params
    def connection

    Session createSession(JmsConnectionFactory cf) throws Exception {
        if (cf == null)
            cf = createFactory()
        // CMQ_MCA and CMQ_PWD are passed as the user name and password. Starting the connection is
        // what lets consumers on it receive messages.
        connection = cf.createConnection(params[CMQ_MCA], params[CMQ_PWD])
        connection.start()
        return connection.createSession(false, Session.AUTO_ACKNOWLEDGE)
    }

    JmsConnectionFactory createFactory() {
        JmsFactoryFactory ff = JmsFactoryFactory.getInstance(WMQConstants.WMQ_PROVIDER)
        JmsConnectionFactory cf = ff.createConnectionFactory()
        cf.setStringProperty(WMQConstants.WMQ_HOST_NAME, params[CMQ_HOST])
        // The port is parsed from its string form, so a non-numeric value throws
        // NumberFormatException here.
        cf.setIntProperty(WMQConstants.WMQ_PORT, Integer.valueOf(params[CMQ_PORT]))
        cf.setStringProperty(WMQConstants.WMQ_CHANNEL, params[CMQ_CHANNEL])
        cf.setIntProperty(WMQConstants.WMQ_CONNECTION_MODE, WMQConstants.WMQ_CM_CLIENT)
        cf.setStringProperty(WMQConstants.WMQ_QUEUE_MANAGER, params[CMQ_MANAGER])
        return cf
    }

    Destination findQueue(Session session, String name) {
        return session.createQueue(name)
    }

    String sendText(String text) throws Exception {
        // Groovy passes null for the omitted factory, so a new factory is built from params on
        // every send.
        Session session = createSession()
        try {
            MessageProducer producer = session.createProducer(session.createQueue(params[CMQ_IN_DESTINATION]))
            def message = session.createTextMessage(text)
            producer.send(message)
            // The message ID is read after send because the provider assigns it when the message is
            // sent.
            return message.getJMSMessageID()
        } finally {
            session.close()
            connection.close()
        }
    }

    List<String> getTexts() {
        Session session = createSession()
        try {
            def texts = []
            MessageConsumer consumer = session.createConsumer(session.createQueue(params[CMQ_OUT_DESTINATION]))
            TextMessage message
            // The queue is drained until a receive waits 100 ms with no message. An empty queue
            // therefore yields an empty list after one wait.
            while(true) {
                message = consumer.receive(100L)
                if (message == null)
                    break
                texts.add(message.text)
            }
            return texts
        } finally {
            session.close()
            connection.close()
        }
    }

}

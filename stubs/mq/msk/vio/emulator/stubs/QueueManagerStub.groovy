/*
 * Stand-in for the IBM MQ queue manager: a non-persistent ActiveMQ broker on localhost at the
 * port given (1414 when none), running until stopped.
 */
package msk.vio.emulator.stubs

import org.apache.activemq.broker.BrokerService

class QueueManagerStub {

    static BrokerService start(int port) {
        BrokerService broker = new BrokerService()
        broker.setPersistent(false)
        broker.setUseJmx(false)
        broker.addConnector("tcp://localhost:${port}")
        broker.start()
        return broker
    }

    static void main(String... args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 1414).waitUntilStopped()
    }
}

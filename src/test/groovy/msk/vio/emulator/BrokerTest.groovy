/*
 * Base of the tests that need a queue manager: the MQ stand-in's broker on a free localhost port.
 */
package msk.vio.emulator

import msk.vio.emulator.stubs.QueueManagerStub
import org.apache.activemq.broker.BrokerService
import org.junit.AfterClass
import org.junit.BeforeClass

abstract class BrokerTest {

    static int port
    static BrokerService broker

    static int freePort() {
        return new ServerSocket(0).withCloseable { it.localPort }
    }

    @BeforeClass
    static void startBroker() {
        port = freePort()
        broker = QueueManagerStub.start(port)
    }

    @AfterClass
    static void stopBroker() {
        broker.stop()
    }
}

/*
 * MQClient with params from MQProps against the MQ stand-in on localhost.
 */
package msk.vio.emulator

import org.junit.Test

import static org.junit.Assert.*

class MQClientTest extends BrokerTest {

    // outDest is set to inDest so what is sent is read back from the same queue.
    static MQClient client(Object mqPort) {
        MQProps props = new MQProps()
        props.host = 'localhost'
        // The port stays text here; it is only parsed on use, which is why the non-numeric case
        // fails at sendText.
        props.port = mqPort as String
        props.outDest = props.inDest
        return new MQClient(params: props.mqConnectionProps())
    }

    @Test
    void sendsTextsAndReadsThemInOrder() {
        MQClient mq = client(port)
        List<String> ids = [mq.sendText('<a/>'), mq.sendText('<b/>')]
        // Each send returns its own ID starting with ID:.
        assertTrue(ids.every { it.startsWith('ID:') } && ids[0] != ids[1])
        assertEquals(['<a/>', '<b/>'], mq.getTexts())
        // The first read consumed both messages.
        assertEquals([], mq.getTexts())
        // No broker clients remain, so each call closes its connection.
        assertEquals(0, broker.getBroker().getClients().length)
    }

    @Test(expected = NumberFormatException)
    void rejectsNonNumericPort() {
        client('abc').sendText('<a/>')
    }

    @Test(expected = Exception)
    void failsWhereNothingListens() {
        // freePort gives a port whose socket is already closed, so nothing listens there.
        client(freePort()).getTexts()
    }
}

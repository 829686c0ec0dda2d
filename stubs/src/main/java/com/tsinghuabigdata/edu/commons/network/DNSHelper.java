// Stand-in for the tsinghuabigdata edu commons library (not served): resolves a host name to its
// IPv4 addresses by a plain DNS A query over UDP, asking the given servers in turn.
package com.tsinghuabigdata.edu.commons.network;

import au.id.villar.dns.DnsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DNSHelper {

    private static final int TIMEOUT_MILLIS = 2000;
    private static final int TYPE_A = 1;
    private static final int CLASS_IN = 1;
    private static final int RCODE_NAME_ERROR = 3;

    private final String[] servers;

    /** Each server is "host" (port 53) or "host:port". */
    public DNSHelper(String[] servers) {
        this.servers = servers;
    }

    /**
     * The A records of domain, as dotted addresses, from the first server that answers; an empty
     * list when that server says the name does not exist. Throws when no server answers.
     */
    public List<String> resolver(String domain) throws DnsException {
        int id = new Random().nextInt(0x10000);
        byte[] query = buildQuery(id, domain);
        DnsException failure = new DnsException("no DNS server to ask for " + domain);
        for (String server : servers) {
            try {
                return parseAnswer(id, ask(server, query));
            } catch (IOException e) {
                failure = new DnsException(server + " did not answer for " + domain, e);
            } catch (DnsException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private static byte[] ask(String server, byte[] query) throws IOException {
        String host = server;
        int port = 53;
        int colon = server.lastIndexOf(':');
        if (colon > 0 && server.indexOf(':') == colon) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MILLIS);
            socket.connect(new InetSocketAddress(host, port));
            socket.send(new DatagramPacket(query, query.length));
            DatagramPacket answer = new DatagramPacket(new byte[512], 512);
            socket.receive(answer);
            return Arrays.copyOf(answer.getData(), answer.getLength());
        }
    }

    private static byte[] buildQuery(int id, String domain) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, id);
        writeShort(out, 0x0100); // standard query, recursion desired
        writeShort(out, 1);      // one question
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        for (String label : domain.split("\\.")) {
            byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        writeShort(out, TYPE_A);
        writeShort(out, CLASS_IN);
        return out.toByteArray();
    }

    private static List<String> parseAnswer(int id, byte[] answer) throws DnsException {
        try {
            ByteBuffer in = ByteBuffer.wrap(answer);
            int answerId = in.getShort() & 0xFFFF;
            int flags = in.getShort() & 0xFFFF;
            if (answerId != id || (flags & 0x8000) == 0) {
                throw new DnsException("DNS answer does not match the query");
            }
            int rcode = flags & 0x000F;
            List<String> ips = new ArrayList<>();
            if (rcode == RCODE_NAME_ERROR) {
                return ips;
            }
            if (rcode != 0) {
                throw new DnsException("DNS server failed with code " + rcode);
            }
            int questions = in.getShort() & 0xFFFF;
            int answers = in.getShort() & 0xFFFF;
            in.getInt(); // authority and additional counts
            for (int i = 0; i < questions; i++) {
                skipName(in);
                in.getInt(); // type and class
            }
            for (int i = 0; i < answers; i++) {
                skipName(in);
                int type = in.getShort() & 0xFFFF;
                int cls = in.getShort() & 0xFFFF;
                in.getInt(); // ttl
                int length = in.getShort() & 0xFFFF;
                if (type == TYPE_A && cls == CLASS_IN && length == 4) {
                    ips.add((in.get() & 0xFF) + "." + (in.get() & 0xFF) + "." + (in.get() & 0xFF) + "." + (in.get() & 0xFF));
                } else {
                    in.position(in.position() + length);
                }
            }
            return ips;
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            throw new DnsException("malformed DNS answer", e);
        }
    }

    /** Moves past a name: labels ending in a zero byte, or in a two-byte pointer. */
    private static void skipName(ByteBuffer in) {
        while (true) {
            int length = in.get() & 0xFF;
            if (length == 0) {
                return;
            }
            if ((length & 0xC0) == 0xC0) {
                in.get();
                return;
            }
            in.position(in.position() + length);
        }
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }
}

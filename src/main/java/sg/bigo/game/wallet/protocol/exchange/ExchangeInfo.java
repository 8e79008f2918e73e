package sg.bigo.game.wallet.protocol.exchange;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;

/**
 * One shop offer: id, the amount of game coins or lives it gives, and its price in diamonds.
 * Wire layout: id, amount, price, each a 4-byte int.
 */
public class ExchangeInfo implements Marshallable {
    public int id;
    public int amount;
    public int price;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(id);
        out.putInt(amount);
        out.putInt(price);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            id = in.getInt();
            amount = in.getInt();
            price = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        return 12;
    }

    @Override
    public String toString() {
        return "ExchangeInfo{id=" + id + ",amount=" + amount + ",price=" + price + "}";
    }
}

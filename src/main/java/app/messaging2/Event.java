/*
 * Pairs an event payload with optional product data and gives the pair value semantics. equals and
 * hashCode use the payload, the constant Priority.DEFAULT and productData, and two null
 * productData values count as equal. The payload must be non-null, because both methods call
 * methods on it.
 */
package app.messaging2;

import app.payload.EventPayload;

public final class Event {
    public final Object payload;
    public final ProductData productData;

    public Event(EventPayload payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event) {
            Event event = (Event) obj;
            if (this.payload.equals(event.payload) && Priority.DEFAULT.equals(Priority.DEFAULT)) {
                ProductData productData = this.productData;
                ProductData otherProductData = event.productData;
                if (productData == null) {
                    if (otherProductData == null) {
                        return true;
                    }
                } else if (productData.equals(otherProductData)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ProductData productData = this.productData;
        // Each part is folded in with the multiplier 1000003, and 0 stands in for missing
        // productData.
        return (((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ Priority.DEFAULT.hashCode()) * 1000003) ^ (productData == null ? 0 : productData.hashCode());
    }

    @Override
    public final String toString() {
        // code is always printed as null and priority as DEFAULT, whatever the payload holds.
        return "Event{code=null, payload=" + this.payload + ", priority=" + Priority.DEFAULT + ", productData=" + this.productData + "}";
    }
}

/*
 * Adapts one of three sources into a Callable, with kind fixed by the constructor: 0 delegates to
 * a TaskProvider, 1 wraps an EventRequest's payload data in a Payload, 2 wraps a ServiceRequest's
 * result data in a ResultHolder.
 */
package analytics;

import java.util.concurrent.Callable;

import measurement.EventRequest;
import measurement.Payload;
import measurement.ResultHolder;

import service.ServiceRequest;

public final class CallableAdapter implements Callable {
    public final int kind;
    public final Object source;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return ((TaskProvider) source).provide();
            case 1:
                EventRequest eventRequest = (EventRequest) source;
                return new Payload(eventRequest.payloadData);
            // Kind 2 is the only value left, so the default branch serves ServiceRequest; each
            // call builds a new result object.
            default:
                ServiceRequest serviceRequest = (ServiceRequest) source;
                return new ResultHolder(serviceRequest.resultData);
        }
    }

    public CallableAdapter(TaskProvider taskProvider) {
        this.kind = 0;
        this.source = taskProvider;
    }

    public CallableAdapter(EventRequest eventRequest) {
        this.kind = 1;
        this.source = eventRequest;
    }

    public CallableAdapter(ServiceRequest serviceRequest) {
        this.kind = 2;
        this.source = serviceRequest;
    }
}

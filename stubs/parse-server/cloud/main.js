// Cloud functions of the local Parse Server, a stand-in for the hosted Parse service the app was
// written for, written for this project. There is no push service: the push functions record
// what they would have sent in the class PushLog.
const crypto = require('crypto');

const M = { useMasterKey: true };
const opts = { requireUser: true };

function privateAcl() {
  return new Parse.ACL(); // no public access: read with the master key
}

async function logPush(name, request, recipients, message) {
  const row = new Parse.Object('PushLog');
  row.setACL(privateAcl());
  return row.save({ name: name, sender: request.user, recipients: recipients, message: message, params: request.params }, M);
}

Parse.Cloud.define('getTopDoctors', async () => {
  const q = new Parse.Query(Parse.User);
  q.exists('doc');
  q.include('doc');
  q.ascending('createdAt');
  q.limit(20);
  return q.find(M);
}, opts);

Parse.Cloud.define('generatePayuHash', async (request) => {
  const p = request.params;
  const config = await Parse.Config.get(M);
  const key = config.get('payu_key');
  const salt = config.get('payu_salt');
  const required = ['txnid', 'amount', 'productInfo', 'firstName', 'email'];
  if (!key || !salt || required.some((name) => p[name] === undefined || p[name] === null || p[name] === '')) {
    return 'failure';
  }
  const udf = ['udf1', 'udf2', 'udf3', 'udf4', 'udf5'].map((name) => (p[name] == null ? '' : p[name]));
  const text = [key, p.txnid, p.amount, p.productInfo, p.firstName, p.email].concat(udf, ['', '', '', '', '', salt]).join('|');
  return key + '_' + crypto.createHash('sha512').update(text).digest('hex');
}, opts);

Parse.Cloud.define('walletPayment', async (request) => {
  const q = new Parse.Query('Service');
  q.equalTo('orderId', request.params.udf3);
  const service = request.params.udf3 ? await q.first(M) : undefined;
  if (!service) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No service with that orderId');
  }
  service.set('status', request.params.status === 'success' ? 200 : 400);
  await service.save(null, M);
  return service.get('status');
}, opts);

Parse.Cloud.define('submitChat', async (request) => {
  await logPush('submitChat', request, request.params.recipients || [], request.params.message);
  return 'ok';
}, opts);

Parse.Cloud.define('sendNotif', async (request) => {
  await logPush('sendNotif', request, request.params.recipients || [], request.params.message);
  return 'ok';
}, opts);

Parse.Cloud.define('sendNotifToDoctors', async (request) => {
  const q = new Parse.Query(Parse.User);
  q.exists('doc');
  q.limit(1000);
  const doctors = await q.find(M);
  const message = 'New ' + request.params.type + ' question: ' + request.params.subType;
  await logPush('sendNotifToDoctors', request, doctors.map((d) => d.id), message);
  return 'ok';
}, opts);

Parse.Cloud.define('userFeedback', async (request) => {
  const row = new Parse.Object('Feedback');
  row.setACL(privateAcl());
  await row.save({ user: request.user, feedback_string: request.params.feedback_string }, M);
  return 'ok';
}, opts);

// adds the accepted professional to the responders of the question that holds the conversation
Parse.Cloud.define('acceptedProf', async (request) => {
  const conversation = Parse.Object.extend('conversation').createWithoutData(request.params.conversationId);
  const q = new Parse.Query('Question');
  q.equalTo('conversation', conversation);
  q.include('doctorDetails.detailsBase');
  const question = request.params.conversationId && request.params.profId ? await q.first(M) : undefined;
  const base = question && question.get('doctorDetails') && question.get('doctorDetails').get('detailsBase');
  if (!base) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No question details for that conversation');
  }
  base.addUnique('profResponders', request.params.profId);
  await base.save(null, M);
  return 'ok';
}, opts);

Parse.Cloud.define('deleteMessagesFromUser', async (request) => {
  const q = new Parse.Query('conversation');
  q.include('messages');
  const conversation = request.params.conversationId ? await q.get(request.params.conversationId, M) : undefined;
  const participants = (conversation && conversation.get('participantUsers')) || [];
  if (!participants.some((u) => u && u.id === request.user.id)) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Not a participant of that conversation');
  }
  const messages = conversation.get('messages') || [];
  const kept = messages.filter((m) => !(m && m.get('senderId') === request.params.userId));
  conversation.set('messages', kept);
  await conversation.save(null, M);
  return messages.length - kept.length;
}, opts);

// a question saved by a user whose account is blocked comes back with validation 160000
Parse.Cloud.beforeSave('Question', async (request) => {
  const user = request.user && await new Parse.Query(Parse.User).get(request.user.id, M);
  if (user && user.get('blocked') === true) {
    request.object.set('validation', 160000);
  }
});

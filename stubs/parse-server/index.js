// Local Parse Server: a stand-in for the hosted Parse service the app was written for,
// written for this project. PostgreSQL on 127.0.0.1:5432, files on disk under ./files.
const path = require('path');
const { ParseServer, FileSystemAdapter } = require('parse-server');

// the files adapter writes to ./files relative to the working directory
process.chdir(__dirname);

ParseServer.startApp({
  appId: 'YOUR_PARSE_APPLICATION_ID',
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: 'localMasterKey',
  masterKeyIps: ['127.0.0.1', '::1'],
  serverURL: 'http://127.0.0.1:1337/parse',
  databaseURI: 'postgres://parse:parse@127.0.0.1:5432/parse',
  filesAdapter: new FileSystemAdapter(),
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  allowClientClassCreation: true,
  enforcePrivateUsers: false,
  logsFolder: null, // logs go to stdout only
  mountPath: '/parse',
  host: '127.0.0.1',
  port: 1337
});
